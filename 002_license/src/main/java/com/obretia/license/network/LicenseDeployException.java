package com.obretia.license.network;

/**
 * Thrown when the deployed licenses can't be written.
 */
public class LicenseDeployException extends Exception
{
    /**
     * The message carries the text of the failed copy.
     */
    public LicenseDeployException(String message)
    {
        super(message);
    }
}
