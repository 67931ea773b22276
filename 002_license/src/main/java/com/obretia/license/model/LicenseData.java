package com.obretia.license.model;

import java.util.Vector;

/**
 * The license records of a license file.
 */
public class LicenseData
{
    /**
     * Filled by LicenseStore, one record per License line, in file order.
     */
    Vector records = new Vector(5, 5);

    public int getRecordCount()
    {
        return records.size();
    }

    public LicenseRecord getRecord(int index)
    {
        return (LicenseRecord) records.get(index);
    }
}
