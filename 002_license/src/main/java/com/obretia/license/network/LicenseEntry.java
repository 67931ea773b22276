/*
 * Holds one product, feature and version with a unit count, and turns it into text and back.
 * serialize writes each field between its opening and closing ProtocolTags tag, one token per line
 * inside LICENSE_START and LICENSE_END. parse picks up the token after each opening tag, so a
 * serialized entry parses back to the same fields.
 */
package com.obretia.license.network;

import com.obretia.license.session.ProtocolTags;

import java.util.StringTokenizer;

/**
 * Units of a product's feature and version, as a session holds them.
 */
public class LicenseEntry implements java.io.Serializable
{
    public static final String LICENSE_START = "<License>";
    public static final String LICENSE_END = "</License>";

    private String product = null;
    private String feature = null;
    private String version = null;
    private int units = 0;

    public LicenseEntry()
    {
    }

    public LicenseEntry(String product, String feature, String version, int units)
    {
        this.product = product;
        this.feature = feature;
        this.version = version;
        this.units = units;
    }

    public String getProduct()
    {
        return product;
    }

    public String getFeature()
    {
        return feature;
    }

    public String getVersion()
    {
        return version;
    }

    public int getUnits()
    {
        return units;
    }

    public void addUnits(int count)
    {
        // A negative count takes units away; releaseLicense relies on this and drops the entry
        // once units fall to zero or below.
        units = units + count;
    }

    /**
     * @return the entry as whitespace-separated tokens, which parse reads back
     */
    public String serialize()
    {
        return LICENSE_START + "\r\n"
            + ProtocolTags.PRODUCT_TAG + "\r\n" + product + "\r\n" + ProtocolTags.PRODUCT_TAG_END + "\r\n"
            + ProtocolTags.FEATURE_TAG + "\r\n" + feature + "\r\n" + ProtocolTags.FEATURE_TAG_END + "\r\n"
            + ProtocolTags.VERSION_TAG + "\r\n" + version + "\r\n" + ProtocolTags.VERSION_TAG_END + "\r\n"
            + ProtocolTags.VALUE_TAG + "\r\n" + units + "\r\n" + ProtocolTags.VALUE_TAG_END + "\r\n"
            + LICENSE_END + "\r\n";
    }

    public void parse(String data)
    {
        // The default delimiters split on spaces, tabs and line breaks, so the "\r\n" of serialize
        // vanishes. Fields absent from the data keep their current values, and closing tags and
        // the License markers match no branch and are skipped.
        StringTokenizer tokens = new StringTokenizer(data);
        while (tokens.hasMoreTokens())
        {
            String token = tokens.nextToken();
            if (token.equals(ProtocolTags.PRODUCT_TAG))
            {
                product = tokens.nextToken();
            }
            else if (token.equals(ProtocolTags.FEATURE_TAG))
            {
                feature = tokens.nextToken();
            }
            else if (token.equals(ProtocolTags.VERSION_TAG))
            {
                version = tokens.nextToken();
            }
            else if (token.equals(ProtocolTags.VALUE_TAG))
            {
                // A value that is not a number throws NumberFormatException, and an opening tag as
                // the last token makes nextToken throw NoSuchElementException.
                units = Integer.parseInt(tokens.nextToken());
            }
        }
    }
}
