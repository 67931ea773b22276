/*
 * Holds the feature items of one license record in a Vector, which LicenseStore fills through
 * package access while parsing. Callers read the items by index.
 */
package com.obretia.license.model;

import java.util.Vector;

/**
 * The features of a license record.
 */
public class LicenseComponents
{
    Vector items = new Vector(5, 5);

    public int getItemCount()
    {
        return items.size();
    }

    public LicenseItem getItem(int index)
    {
        return (LicenseItem) items.get(index);
    }
}
