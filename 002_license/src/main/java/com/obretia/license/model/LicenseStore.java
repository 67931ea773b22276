package com.obretia.license.model;

import com.obretia.license.network.LicenseFormatException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * A license file. It is plain text, one keyword and its values a line:
 * <pre>
 * ProductID &lt;the product ID it was issued for&gt;
 * License &lt;license id&gt;
 * Product &lt;product&gt;
 * Version &lt;version&gt;
 * Feature &lt;feature&gt; &lt;units&gt;
 * </pre>
 * with a License line opening each record, followed by its Product, Version and Feature lines.
 */
public class LicenseStore
{
    private String productId = null;
    private LicenseData data = new LicenseData();

    /**
     * An empty store: nothing is deployed.
     */
    public LicenseStore()
    {
    }

    public LicenseStore(String path) throws FileNotFoundException, IOException, LicenseFormatException
    {
        // Opened before the try, so a missing file throws FileNotFoundException with nothing to
        // close.
        BufferedReader reader = new BufferedReader(new FileReader(path));
        LicenseRecord record = null;
        try
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                StringTokenizer tokens = new StringTokenizer(line);
                // Blank and whitespace-only lines are skipped.
                if (!tokens.hasMoreTokens())
                {
                    continue;
                }
                String key = tokens.nextToken();
                // Counts the tokens after the keyword, so a line with too many or too few values
                // fails.
                int values = tokens.countTokens();
                // Only the first ProductID line is taken; a second one is not matched here and
                // fails as a format error.
                if (key.equals("ProductID") && values == 1 && productId == null)
                {
                    productId = tokens.nextToken();
                }
                else if (key.equals("License") && values == 1)
                {
                    // Every Product, Version and Feature line belongs to the latest License line;
                    // before the first one they fail.
                    record = new LicenseRecord(tokens.nextToken());
                    data.records.add(record);
                }
                else if (key.equals("Product") && values == 1 && record != null && record.product == null)
                {
                    record.product = new LicenseValue(tokens.nextToken());
                }
                else if (key.equals("Version") && values == 1 && record != null && record.version == null)
                {
                    record.version = new LicenseValue(tokens.nextToken());
                }
                else if (key.equals("Feature") && values == 2 && record != null)
                {
                    LicenseItem item = new LicenseItem(tokens.nextToken(), tokens.nextToken());
                    // Parsed here only so that a bad count fails while reading, not later when
                    // units are summed.
                    item.getUnits().getCount(); //a unit count that is not a number is a format error
                    record.getComponents().items.add(item);
                }
                else
                {
                    throw new LicenseFormatException("The file is not a valid license file: " + line.trim());
                }
            }
        }
        catch (NumberFormatException e)
        {
            // Any non-numeric unit count, such as "Feature f x", surfaces as a format error naming
            // the bad text.
            throw new LicenseFormatException("The file is not a valid license file: " + e.getMessage());
        }
        finally
        {
            // Runs on every exit path, including the format errors thrown above.
            reader.close();
        }
        // Every record needs both a Product and a Version line. Clearing productId turns a record
        // without them into the same error as a file without a ProductID line.
        for (int i = 0; i < data.getRecordCount(); i++)
        {
            if (data.getRecord(i).product == null || data.getRecord(i).version == null)
            {
                productId = null;
            }
        }
        // A file with a ProductID line but no License lines is still valid and holds no records.
        if (productId == null)
        {
            throw new LicenseFormatException("The file is not a valid license file.");
        }
    }

    public String getProductId()
    {
        return productId;
    }

    public LicenseData getLicenseData()
    {
        return data;
    }
}
