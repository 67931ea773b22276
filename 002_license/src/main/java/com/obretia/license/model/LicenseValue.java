package com.obretia.license.model;

/**
 * One value of a license file: a name, or a count of units.
 */
public class LicenseValue
{
    private String value = null;

    /**
     * Package-private: values come only from LicenseStore and LicenseItem.
     */
    LicenseValue(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Throws NumberFormatException when the value is not a decimal int.
     */
    public int getCount()
    {
        return Integer.parseInt(value);
    }
}
