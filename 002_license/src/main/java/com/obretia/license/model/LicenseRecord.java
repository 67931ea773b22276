/*
 * Holds one parsed license. Its id is set at construction, while product and version stay null
 * until LicenseStore assigns them through package access as their lines are read. The record's
 * features are kept in its own LicenseComponents.
 */
package com.obretia.license.model;

/**
 * One license of a license file: its id, product, version and features.
 */
public class LicenseRecord
{
    private LicenseValue licenseId = null;
    LicenseValue product = null;
    LicenseValue version = null;
    private LicenseComponents components = new LicenseComponents();

    LicenseRecord(String licenseId)
    {
        this.licenseId = new LicenseValue(licenseId);
    }

    public LicenseValue getLicenseId()
    {
        return licenseId;
    }

    public LicenseValue getProduct()
    {
        return product;
    }

    public LicenseValue getVersion()
    {
        return version;
    }

    public LicenseComponents getComponents()
    {
        return components;
    }
}
