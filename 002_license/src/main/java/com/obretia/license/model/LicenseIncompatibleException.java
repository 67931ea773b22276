package com.obretia.license.model;

/**
 * Thrown when a license file was issued for another product ID.
 */
public class LicenseIncompatibleException extends Exception
{
    /**
     * Thrown by LicenseManager when a file's ProductID differs from the current product ID.
     */
    public LicenseIncompatibleException(String message)
    {
        super(message);
    }
}
