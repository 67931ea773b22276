package com.obretia.license.session;

import com.obretia.license.core.SessionId;
import com.obretia.license.model.LicenseComponents;
import com.obretia.license.model.LicenseData;
import com.obretia.license.model.LicenseIncompatibleException;
import com.obretia.license.model.LicenseRecord;
import com.obretia.license.model.LicenseStore;
import com.obretia.license.network.LicenseDeployException;
import com.obretia.license.network.LicenseEntry;
import com.obretia.license.network.LicenseException;
import com.obretia.license.network.LicenseFormatException;
import com.obretia.license.network.LicensePaths;
import com.obretia.license.network.MacAddress;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the deployed licenses of this machine and the sessions of the license server's clients.
 * A license serves only while it was issued for this machine's current product ID, or for the
 * virtual one when the installation is in virtual mode.
 */
public class LicenseManager
{
    /**
     * Indexed by getMode: 0, 1, 2.
     */
    public static final String[] MODE_NAMES = { "Standard", "Virtual", "Unknown product ID" };

    /**
     * The record and entry that the listings hide.
     */
    public static final String DEFAULT_PRODUCT = "default";
    public static final String DEFAULT_FEATURE = "default";

    /**
     * The live license file, in the license directory.
     */
    public static final String LICENSE_FILE = "licenses.dat";

    private int mode = 0;
    private int status = -1;
    private int evaluationCount = 0;
    private long lastActivity = 0;
    private long sessionCount = 0;
    private Hashtable sessions = new Hashtable();
    private Hashtable sockets = new Hashtable();

    public LicenseManager()
    {
        // Cleared before the MACs are collected.
        MacAddress.setRawOutput("");
        Vector macs = MacAddress.collectMacs();
        // Virtual mode takes precedence over a machine without network interfaces.
        if (isVirtual())
        {
            MacAddress.setOverrideId(PathHolder.getVirtualId());
            mode = 1;
        }
        else if (macs == null || macs.isEmpty())
        {
            mode = 2;
        }
        // A missing, unreadable or mismatched license file leaves the manager running with no
        // licenses.
        try
        {
            refreshLicenses();
        }
        catch (Exception e)
        {
            //nothing deployed for this product ID yet
        }
    }

    /**
     * @return 0 standard, 1 virtual, 2 when the product ID is unknown: no network interface
     */
    public int getMode()
    {
        return mode;
    }

    public boolean isVirtual()
    {
        return PathHolder.isVirtual();
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public boolean isOnline()
    {
        return status == 0;
    }

    public String getLicensePath()
    {
        return LicensePaths.getLicenseDirectory() + LICENSE_FILE;
    }

    /**
     * @return the deployed licenses, empty when nothing is deployed, null when they can't be read
     */
    public LicenseStore getStore()
    {
        // A missing file means nothing is deployed and gives an empty store; any other read
        // failure gives null, so callers must handle both.
        try
        {
            return new LicenseStore(getLicensePath());
        }
        catch (FileNotFoundException e)
        {
            return new LicenseStore();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * @return the MAC of this machine whose product ID the license file names, null when none is
     */
    public String findProductId(String path)
    {
        // Any failure, in reading the file or in matching it to a MAC, returns null.
        try
        {
            String productId = new LicenseStore(path).getProductId();
            Vector macs = MacAddress.collectMacs();
            int index = MacAddress.hashAll(macs).indexOf(productId);
            // In virtual mode, a file issued for the virtual ID maps to the first MAC.
            if (isVirtual() && productId.equals(PathHolder.getVirtualId()))
            {
                index = 0;
            }
            return (String) macs.get(index);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The product ID that the licenses must have been issued for: the virtual one in virtual mode,
     * else the one of the MAC that MacAddress stands on, or the one it has cached.
     */
    private String currentProductId()
    {
        String productId = MacAddress.getProductId();
        if (isVirtual())
        {
            productId = PathHolder.getVirtualId();
        }
        return productId;
    }

    /**
     * Deploys a license file as the live one.
     */
    public void deploy(String path, boolean evaluation)
        throws FileNotFoundException, IOException, LicenseFormatException, LicenseIncompatibleException, LicenseException, LicenseDeployException
    {
        // The file is read in full first, so a malformed file fails before anything is checked or
        // copied.
        LicenseStore licenses = new LicenseStore(path);
        if (!licenses.getProductId().equals(currentProductId()))
        {
            throw new LicenseIncompatibleException("The license was issued for another product ID.");
        }
        File live = new File(getLicensePath());
        // Never overwrites: the live file must be cleared first.
        if (live.exists())
        {
            throw new LicenseException("Licenses are already deployed.");
        }
        try
        {
            // Files.copy without REPLACE_EXISTING also fails if the file appeared since the check;
            // that failure becomes a LicenseDeployException.
            Files.copy(new File(path).toPath(), live.toPath());
        }
        catch (IOException e)
        {
            throw new LicenseDeployException(e.toString());
        }
        // Set only once the copy has succeeded.
        MacAddress.setEvaluation(evaluation);
    }

    public void clearLicenses()
    {
        new File(getLicensePath()).delete();
    }

    /**
     * Sets the virtual product ID. A new one clears the deployed licenses; null resets it and keeps
     * the deployed licenses as a backup named after the reset ID.
     */
    public void setVirtualProductId(String id) throws IOException
    {
        if (id == null)
        {
            // With no virtual ID set, the backup is named default.lcs.
            String backup = "default.lcs";
            if (MacAddress.getOverrideId() != null)
            {
                backup = MacAddress.getRawOutput() + MacAddress.getOverrideId() + ".lcs";
            }
            File backupFile = new File(LicensePaths.getLicenseDirectory() + backup);
            // Deleted first, since renameTo may fail onto an existing file. With no live file, the
            // rename simply does nothing.
            backupFile.delete();
            new File(getLicensePath()).renameTo(backupFile);
        }
        else if (!id.equals(MacAddress.getOverrideId()))
        {
            // Setting the same ID again keeps the deployed licenses.
            clearLicenses();
        }
        // The settings are saved last, after the licenses have been moved or cleared.
        MacAddress.setOverrideId(id);
        PathHolder settings = new PathHolder();
        settings.setVirtualId(id);
        settings.save();
    }

    /**
     * Reads the deployed licenses for the current product ID, which MacAddress then caches.
     * @return the deployed licenses
     */
    public LicenseStore refreshLicenses() throws FileNotFoundException, IOException, LicenseFormatException, LicenseIncompatibleException
    {
        String productId = currentProductId();
        // Throws FileNotFoundException when nothing is deployed.
        LicenseStore licenses = new LicenseStore(getLicensePath());
        if (!licenses.getProductId().equals(productId))
        {
            throw new LicenseIncompatibleException("The deployed licenses were issued for another product ID.");
        }
        // Caching happens only after the product ID has matched.
        MacAddress.hashFromMac(MacAddress.getLastMac());
        return licenses;
    }

    public synchronized void commitEvaluation()
    {
        evaluationCount++;
    }

    public synchronized int getEvaluationCount()
    {
        return evaluationCount;
    }

    public synchronized void updateActivity()
    {
        lastActivity = System.currentTimeMillis();
    }

    public synchronized SessionId createSession(Socket socket) throws NoSuchAlgorithmException
    {
        // The counter keeps IDs distinct for sockets that connect in the same millisecond.
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update((System.currentTimeMillis() + " " + (sessionCount++) + " " + socket).getBytes());
        // Hex without leading zeros: up to 40 characters, and fewer when the digest starts with
        // zero bits.
        SessionId sid = new SessionId(new BigInteger(1, digest.digest()).toString(16));
        sessions.put(sid.getValue(), new Session(sid));
        sockets.put(sid.getValue(), socket);
        return sid;
    }

    /**
     * Takes up a session that the server holds on the client's new socket.
     * @return 0, or -1 for a session that the server does not hold
     */
    public synchronized int openSession(SessionId sid, Socket socket)
    {
        if (!sessions.containsKey(sid.getValue()))
        {
            return -1;
        }
        sockets.put(sid.getValue(), socket);
        return 0;
    }

    /**
     * Forgets the socket; its sessions stay, for a later BEGIN_SESSION with their id.
     */
    public synchronized void releaseSocket(Socket socket)
    {
        // Collection.remove drops one mapping at a time, and a socket may carry several sessions,
        // so this loops until none is left.
        while (sockets.values().remove(socket))
        {
        }
    }

    private Session findSession(Socket socket, SessionId sid) throws SessionException
    {
        // Compares by identity: the session must be open on this very socket. An unknown session
        // ID finds no socket and also fails.
        if (sockets.get(sid.getValue()) != socket)
        {
            throw new SessionException("The session is not open on this connection.");
        }
        return (Session) sessions.get(sid.getValue());
    }

    /**
     * Closes the session and releases all it holds.
     */
    public synchronized int closeSession(Socket socket, SessionId sid) throws SessionException
    {
        // Called only for its check; a session not open on this socket throws before anything is
        // removed.
        findSession(socket, sid);
        sessions.remove(sid.getValue());
        sockets.remove(sid.getValue());
        return 0;
    }

    /**
     * Grants all the units asked for, or with grantPartial what is free, into the session.
     * @return the granted entry
     */
    public synchronized LicenseEntry requestLicense(Socket socket, SessionId sid, String product, String feature,
        String version, int units, boolean grantPartial, long confirmTime)
        throws SessionException
    {
        Session session = findSession(socket, sid);
        int free = getAvailableUnits(product, feature, version);
        // For example, with 3 units free and 5 asked, grantPartial grants 3; without it the
        // request fails.
        if (units > free && grantPartial)
        {
            units = free;
        }
        // Also rejects requests for zero or negative units, and partial grants when nothing is
        // free.
        if (units > free || units < 1)
        {
            throw new LicenseInstanceException();
        }
        return session.addEntry(product, feature, version, units);
    }

    /**
     * @return the units of the entry that the session still holds
     */
    public synchronized int releaseLicense(Socket socket, SessionId sid, String product, String feature,
        String version, int units) throws SessionException
    {
        Session session = findSession(socket, sid);
        LicenseEntry entry = session.findEntry(product, feature, version);
        entry.addUnits(-units);
        // An entry at zero or below is dropped and reported as 0.
        if (entry.getUnits() <= 0)
        {
            session.removeEntry(product, feature, version);
            return 0;
        }
        return entry.getUnits();
    }

    /**
     * @return the units that the licenses for the current product ID have of the feature,
     * less what all sessions hold
     */
    public synchronized int getAvailableUnits(String product, String feature, String version)
    {
        int units = 0;
        // Starts empty so that a failed read counts as no licensed units.
        LicenseData data = new LicenseStore().getLicenseData();
        try
        {
            // Re-reads the license file on every call, so a newly deployed or cleared file takes
            // effect at once.
            data = refreshLicenses().getLicenseData();
        }
        catch (Exception e)
        {
            //no licenses for the current product ID: none available
        }
        for (int i = 0; i < data.getRecordCount(); i++)
        {
            LicenseRecord record = data.getRecord(i);
            LicenseComponents components = record.getComponents();
            for (int j = 0; j < components.getItemCount(); j++)
            {
                // Units are summed across all records matching the product and version. For
                // example, two records with 5 units of the feature, less 3 held by sessions, give
                // 7.
                if (record.getProduct().getValue().equals(product) && record.getVersion().getValue().equals(version)
                    && components.getItem(j).getFeature().getValue().equals(feature))
                {
                    units = units + components.getItem(j).getUnits().getCount();
                }
            }
        }
        // Held units are subtracted even when no licenses were read, so the result can go
        // negative.
        Enumeration all = sessions.elements();
        while (all.hasMoreElements())
        {
            units = units - ((Session) all.nextElement()).countUnits(product, feature, version);
        }
        return units;
    }

    /**
     * @return every session, serialized
     */
    public synchronized String getServerInfo()
    {
        // Empty when no sessions are open.
        String info = "";
        Enumeration all = sessions.elements();
        while (all.hasMoreElements())
        {
            info = info + ((Session) all.nextElement()).serialize();
        }
        return info;
    }
}
