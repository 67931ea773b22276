/*
 * Tests the license manager against files written into one temporary directory, which is made once
 * and shared by every test with a single manager instance. Each test builds its input with write,
 * drives the manager through deploy, refresh, session and virtual-ID calls, and then checks what
 * the manager returns or throws. Several tests also check the files left behind afterwards.
 * Settings go through PathHolder, whose save and load work against static values that the later
 * tests read.
 */
package com.obretia.license.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obretia.license.core.SessionId;
import com.obretia.license.model.LicenseIncompatibleException;
import com.obretia.license.network.LicenseEntry;
import com.obretia.license.network.LicenseFormatException;
import com.obretia.license.network.LicensePaths;
import com.obretia.license.network.MacAddress;
import com.obretia.license.server.TestServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of LicenseManager, made as the server and the tool make it.
 */
public class LicenseManagerTest
{
    private static File directory;
    private static LicenseManager manager;

    /**
     * The directory property is set before the settings are loaded and the manager is built, so
     * that both start after it is in place.
     */
    @BeforeClass
    public static void makeManager() throws Exception
    {
        directory = Files.createTempDirectory("license").toFile();
        System.setProperty(LicensePaths.DIRECTORY_PROPERTY, directory.getPath());
        new PathHolder().load();
        manager = new LicenseManager();
    }

    /**
     * FileWriter replaces any earlier content, so tests can rewrite the same name, such as
     * licenses.dat or bad.lcs, and get only the new text.
     */
    private static String write(String name, String text) throws Exception
    {
        File file = new File(directory, name);
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file.getPath();
    }

    @Test
    public void deployRefusesAnotherProductIdAMalformedFileAndAMissingOne() throws Exception
    {
        String other = write("other.lcs", TestServer.OTHER_ID_LICENSE);
        try
        {
            manager.deploy(other, false);
            fail("deployed a license issued for another product ID");
        }
        catch (LicenseIncompatibleException e)
        {
        }
        // A file that was refused must still yield no product ID when it is looked up.
        assertNull(manager.findProductId(other));
        // The four texts are: no known field at all, no ProductID line, a Feature whose count is
        // not a number, and a ProductID with no License line.
        String[] malformed = { "garbage\n", "License L1\nProduct p\nVersion 1.0\n",
            "ProductID 0000-1111-2222-3333\nLicense L1\nProduct p\nFeature f many\n",
            "ProductID 0000-1111-2222-3333\nProduct p\n" };
        for (int i = 0; i < malformed.length; i++)
        {
            try
            {
                manager.deploy(write("bad.lcs", malformed[i]), false);
                fail("deployed " + malformed[i]);
            }
            catch (LicenseFormatException e)
            {
            }
        }
        try
        {
            // The path names a file that was never written, so the failure comes from the file not
            // being found rather than from its content.
            manager.deploy(new File(directory, "missing.lcs").getPath(), true);
            fail("deployed a missing file");
        }
        catch (FileNotFoundException e)
        {
        }
        // After every refusal, no live license file may exist and the store must hold zero
        // records.
        assertFalse(new File(manager.getLicensePath()).exists());
        assertEquals(0, manager.getStore().getLicenseData().getRecordCount());
    }

    @Test
    public void aLiveFileThatCanNotBeReadGivesNoStoreAndNoIdentity() throws Exception
    {
        write("licenses.dat", "garbage\n");
        try
        {
            // Before any refresh with an unreadable live file, the manager exposes no store.
            assertNull(manager.getStore());
            manager.refreshLicenses();
            fail("took up a malformed live file");
        }
        catch (LicenseFormatException e)
        {
        }
        write("licenses.dat", TestServer.OTHER_ID_LICENSE);
        try
        {
            manager.refreshLicenses();
            fail("took up licenses issued for another product ID");
        }
        catch (LicenseIncompatibleException e)
        {
        }
        // A refusal for a foreign product ID still leaves a store with that file's one record, but
        // it caches no hardware ID and grants zero units for p/f/1.0.
        assertFalse(MacAddress.hasCachedId());
        assertEquals(1, manager.getStore().getLicenseData().getRecordCount());
        assertEquals(0, manager.getAvailableUnits("p", "f", "1.0"));
        manager.clearLicenses();
        assertFalse(new File(manager.getLicensePath()).exists());
    }

    @Test
    public void settingsAreSavedAndLoadedBack() throws Exception
    {
        PathHolder settings = new PathHolder();
        settings.setPort(17001);
        settings.setRequestTrace(true);
        settings.setTraceState(true);
        settings.setPath("/sbin/");
        // The saved values must survive resetDefaults. Only the request trace was set, so response
        // logging has to stay false after the load.
        settings.save();
        PathHolder.resetDefaults();
        assertEquals(PathHolder.DEFAULT_PORT, PathHolder.getPort());
        assertFalse(PathHolder.isRequestLogging());
        settings.load();
        assertEquals(17001, PathHolder.getPort());
        assertTrue(PathHolder.isRequestLogging());
        assertFalse(PathHolder.isResponseLogging());
        assertTrue(PathHolder.getTraceState());
        assertEquals("/sbin/", PathHolder.getPath());
        // Defaults are saved back at the end so that a later load in another test does not pick up
        // port 17001 or the traces.
        PathHolder.resetDefaults();
        settings.save();
    }

    @Test
    public void aSessionIsCreatedTakenUpOnANewSocketAndClosed() throws Exception
    {
        Socket first = new Socket();
        Socket second = new Socket();
        SessionId sid = manager.createSession(first);
        // Two sessions made on the same socket must get different IDs.
        assertFalse(sid.getValue().equals(manager.createSession(first).getValue()));
        // Once its socket is released, the session can no longer be closed through that socket,
        // but it can be taken up on another socket: openSession returns 0 for a known ID and a
        // negative value for an unknown one.
        manager.releaseSocket(first);
        try
        {
            manager.closeSession(first, sid);
            fail("closed a session on a released socket");
        }
        catch (SessionException e)
        {
        }
        assertEquals(0, manager.openSession(sid, second));
        assertTrue(manager.openSession(new SessionId("unknown"), second) < 0);
        // Closing returns 0 the first time and throws on a second try, so the session is gone
        // after the first close.
        assertEquals(0, manager.closeSession(second, sid));
        try
        {
            manager.closeSession(second, sid);
            fail("closed a session twice");
        }
        catch (SessionException e)
        {
        }
    }

    @Test
    public void aRequestWithNothingDeployedIsRefusedAndAnEntryNotHeldIsNotReleased() throws Exception
    {
        Socket socket = new Socket();
        SessionId sid = manager.createSession(socket);
        try
        {
            manager.requestLicense(socket, sid, "p", "f", "1.0", 1, true, 0);
            fail("granted with nothing deployed");
        }
        catch (LicenseInstanceException e)
        {
        }
        try
        {
            manager.releaseLicense(socket, sid, "p", "f", "1.0", 1);
            fail("released an entry not held");
        }
        catch (LicenseInstanceException e)
        {
        }
        try
        {
            // A session used from a socket other than its own gives a SessionException even with
            // nothing deployed, so the session check has to come before the license check.
            manager.requestLicense(new Socket(), sid, "p", "f", "1.0", 1, true, 0);
            fail("granted to another socket's session");
        }
        catch (SessionException e)
        {
        }
        manager.closeSession(socket, sid);
    }

    @Test
    public void serverInfoIsReadBackBySessionParse() throws Exception
    {
        Socket socket = new Socket();
        SessionId sid = manager.createSession(socket);
        // The server info is split on the session terminator, and the loop skips the last piece,
        // which is whatever follows the final terminator.
        String[] sessions = manager.getServerInfo().split(Session.SESSION_END);
        boolean found = false;
        for (int i = 0; i < sessions.length - 1; i++)
        {
            Session session = new Session();
            session.parse(sessions[i]);
            found = found || (sid.getValue().equals(session.getSessionId().getValue()) && session.entryCount() == 0);
        }
        assertTrue(found);

        Session held = new Session(sid);
        // Two entries with the same product, feature and version merge into one entry: 3 + 2 gives
        // one entry of 5 units after a serialize and parse round trip.
        held.addEntry("p", "f", "1.0", 3);
        held.addEntry("p", "f", "1.0", 2);
        Session read = new Session();
        read.parse(held.serialize());
        LicenseEntry entry = read.getEntry(0);
        assertEquals(1, read.entryCount());
        assertEquals("p", entry.getProduct());
        assertEquals("f", entry.getFeature());
        assertEquals("1.0", entry.getVersion());
        assertEquals(5, entry.getUnits());
        manager.closeSession(socket, sid);
    }

    @Test
    public void aVirtualIdResetKeepsTheDeployedFileAsItsBackup() throws Exception
    {
        MacAddress.setOverrideId("aaaa-bbbb-cccc-dddd");
        write("licenses.dat", "garbage\n");
        // Clearing the virtual ID drops the override and keeps the live file as
        // aaaa-bbbb-cccc-dddd.lcs, named after the ID that was active, with no live file left.
        manager.setVirtualProductId(null);
        assertNull(MacAddress.getOverrideId());
        assertTrue(new File(directory, "aaaa-bbbb-cccc-dddd.lcs").exists());
        assertFalse(new File(manager.getLicensePath()).exists());

        write("licenses.dat", "garbage\n");
        // Setting a new ID also removes the live file, and the ID is written to the settings, so a
        // fresh load reads it back. The override is cleared again at the end for the other tests.
        manager.setVirtualProductId("1111-2222-3333-4444");
        assertFalse(new File(manager.getLicensePath()).exists());
        new PathHolder().load();
        assertEquals("1111-2222-3333-4444", PathHolder.getVirtualId());
        assertNotNull(MacAddress.getOverrideId());
        manager.setVirtualProductId(null);
    }
}
