package com.obretia.license.network;

/**
 * Thrown when a deployment would overwrite the deployed licenses.
 */
public class LicenseException extends Exception
{
    public LicenseException(String message)
    {
        super(message);
    }
}
