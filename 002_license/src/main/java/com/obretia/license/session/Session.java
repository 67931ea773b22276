/*
 * Holds one licensing session: its SessionId, an enabled flag and a list of LicenseEntry objects
 * matched on product, feature and version. addEntry merges units into an existing matching entry
 * instead of storing a duplicate. Lookups signal absence by throwing LicenseInstanceException,
 * which hasEntry and removeEntry turn into false. serialize writes the id and each entry between
 * Session tags. parse reads back SessionID and License tag blocks from whitespace-separated
 * tokens.
 */
package com.obretia.license.session;

import com.obretia.license.network.LicenseEntry;
import com.obretia.license.core.SessionId;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Session implements java.io.Serializable
{

    SessionId sessionId = null;
    //Vector with default of 5 elements and expand 5 elements by default.
    Vector entries = null;
    boolean enabled = true;

    public static final String SESSION_START = "<Session>";
    public static final String SESSION_END = "</Session>";

    public Session()
    {
        entries = new Vector(5, 5);
    }

    public Session(SessionId sessionId)
    {
        entries = new Vector(5, 5);
        setSessionId(sessionId);
    }
    /**
     * @return Returns the sessionId.
     */
    public SessionId getSessionId()
    {
        return sessionId;
    }
    /**
     * @param sessionId The sessionId to set.
     */
    public void setSessionId(SessionId sessionId)
    {
        this.sessionId = sessionId;
    }

    private void add(LicenseEntry entry)
    {
        entries.add(entry);
    }

    /**
     * When a match exists, the stored entry receives the units through addUnits, and the new entry
     * is returned without being stored. For example, adding 3 units to an existing match returns a
     * separate entry holding just those 3 units.
     */
    public LicenseEntry addEntry(String product, String feature, String version, int units)
    {
        LicenseEntry entry = new LicenseEntry(product, feature, version, units);
        try
        {
            //An entry is already there, so add the units to it.
            findEntry(product, feature, version).addUnits(entry.getUnits());
        }
        catch (LicenseInstanceException f)
        {
            //Didn't find one there, so make one.
            add(entry);
        }
        return entry;
    }

    public LicenseEntry getEntry(int entryNum)
    {
        return (LicenseEntry) entries.get(entryNum);
    }

    public int entryCount()
    {
        return entries.size();
    }

    /**
     * Searches linearly and returns the first entry whose three fields all match. When nothing
     * matches it throws LicenseInstanceException rather than returning null.
     */
    public LicenseEntry findEntry(String product, String feature, String version)
    {
        for (int i = 0; i < entryCount(); i++)
        {
            LicenseEntry entry = (LicenseEntry) entries.get(i);
            if (entry.getProduct().equals(product) && entry.getFeature().equals(feature) && entry.getVersion().equals(version))
            {
                return entry;
            }
        }
        throw new LicenseInstanceException();
    }

    public boolean hasEntry(String product, String feature, String version)
    {
        try
        {
            findEntry(product, feature, version);
        }
        catch (LicenseInstanceException d)
        {
            return false;
        }
        return true;
    }

    /**
     * Sums units over every matching entry and returns 0 when none match. Entries added by parse
     * are not merged, so more than one entry can match here.
     */
    public int countUnits(String product, String feature, String version)
    {
        int units = 0;
        for (int i = 0; i < entryCount(); i++)
        {
            LicenseEntry entry = getEntry(i);
            if (entry.getProduct().equals(product) && entry.getFeature().equals(feature) && entry.getVersion().equals(version))
            {
                units = units + entry.getUnits();
            }
        }
        return units;
    }

    public void clear()
    {
        entries.removeAllElements();
    }

    public boolean removeEntry(String product, String feature, String version)
    {
        try
        {
            LicenseEntry entry = findEntry(product, feature, version);
            // Only the first match found by findEntry is passed to the Vector for removal.
            return entries.remove(entry);
        }
        catch (LicenseInstanceException f)
        {
            return false;
        }
    }

    public String serialize()
    {
        String data = SESSION_START + "\r\n";
        // A session id must be set before calling serialize, since its serialize method is called
        // with no null check.
        data += this.getSessionId().serialize();
        for (int i = 0; i < entryCount(); i++)
        {
            LicenseEntry entry = this.getEntry(i);
            data += entry.serialize();
        }
        data += SESSION_END + "\r\n";
        return data;
    }

    public void parse(String data)
    {

        // Tokens split on whitespace, so values between tags cannot contain spaces. A SessionID
        // tag followed directly by its closing tag leaves the current id unchanged.
        StringTokenizer tokens = new StringTokenizer(data);
        while (tokens.hasMoreTokens())
        {

            String token = tokens.nextToken();
            if (token.equals("<SessionID>"))
            {
                String value = tokens.nextToken();
                if (!value.equals("</SessionID>"))
                {
                    this.setSessionId(new SessionId(value));
                }
            }
            else if (token.equals("<License>"))
            {

                // Tokens from the License tag through its closing tag are joined one per line and
                // parsed as a new entry. The entry is added without merging. If the closing tag is
                // missing, nextToken throws NoSuchElementException.
                String license = "";
                license += (token + "\r\n");
                while (!token.equals("</License>"))
                {
                    token = tokens.nextToken();
                    license += (token + "\r\n");
                }
                LicenseEntry entry = new LicenseEntry();
                entry.parse(license);
                this.add(entry);
            }
        } //while
    } //parse
    public boolean isEnabled()
    {
        return enabled;
    }
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
