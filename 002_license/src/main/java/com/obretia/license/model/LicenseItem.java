package com.obretia.license.model;

/**
 * A feature of a license record and the units licensed for it.
 */
public class LicenseItem
{
    private LicenseValue feature = null;
    private LicenseValue units = null;

    /**
     * The units stay text here; LicenseStore checks that they parse as a number.
     */
    LicenseItem(String feature, String units)
    {
        this.feature = new LicenseValue(feature);
        this.units = new LicenseValue(units);
    }

    public LicenseValue getFeature()
    {
        return feature;
    }

    public LicenseValue getUnits()
    {
        return units;
    }
}
