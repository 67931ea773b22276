package com.obretia.license.network;

/**
 * Thrown when a file can't be read as a license file.
 */
public class LicenseFormatException extends Exception
{
    public LicenseFormatException(String message)
    {
        super(message);
    }
}
