/*
 * Runs the console tool in a child JVM built from target/classes, pointed at the shared server's
 * license folder, and checks what it prints for each command-line option. The run helper types
 * scripted input lines, each only after its prompt has appeared. It then waits for the process to
 * exit and requires exit code 0. All tests share one server and folder, so the tests that change
 * server.properties put back the port-only file afterwards.
 */
package com.obretia.license.servertool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obretia.license.network.LicensePaths;
import com.obretia.license.server.TestServer;
import com.obretia.license.session.ProtocolTags;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The console tool as the README starts it, in a JVM of its own since it ends with System.exit,
 * against a server started for it.
 */
public class ConsoleToolTest
{
    /**
     * Started once for the class; the tool reads the server's port from the server.properties in
     * the folder passed to it.
     */
    private static TestServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new TestServer();
    }

    /**
     * Runs "ManagerFrame -c args", typing each input line once the text before it has shown.
     * @param dialog pairs of the text to wait for and the line to type then
     */
    static String run(String[] dialog, String... args) throws Exception
    {
        // The child's classpath holds only target/classes, and the directory property points it at
        // the test server's folder; -c comes before the test's own arguments.
        List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-cp", new File("target/classes").getAbsolutePath(),
            "-D" + LicensePaths.DIRECTORY_PROPERTY + "=" + server.directory, ManagerFrame.class.getName(), "-c"));
        command.addAll(Arrays.asList(args));
        // Merging stderr into stdout lets one reader thread collect everything the tool prints, in
        // order.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuffer output = new StringBuffer();
        // Reads on its own thread, so the child is drained while the test waits or types;
        // StringBuffer is synchronized, which matters because the main thread searches it at the
        // same time.
        Thread reader = new Thread(() -> {
            try
            {
                InputStream in = process.getInputStream();
                for (int c; (c = in.read()) >= 0; )
                {
                    output.append((char) c);
                }
            }
            catch (Exception e)
            {
            }
        });
        reader.start();
        OutputStream typed = process.getOutputStream();
        int shown = 0;
        for (int i = 0; i < dialog.length; i += 2)
        {
            // Searches only the text that came after the previously typed line, so a prompt shown
            // twice, such as the menu's "0- Exit", is matched anew each round; after about 30 s it
            // stops waiting and types anyway.
            for (int wait = 0; wait < 300 && output.indexOf(dialog[i], shown) < 0; wait++)
            {
                Thread.sleep(100);
            }
            Thread.sleep(300);
            shown = output.length();
            typed.write((dialog[i + 1] + "\n").getBytes());
            typed.flush();
        }
        // Fails with the whole output if the tool is still running after 60 s, for example when it
        // is stuck at a prompt that no dialog line answered.
        assertTrue("the tool did not exit:\n" + output, process.waitFor(60, TimeUnit.SECONDS));
        reader.join(5000);
        // Any exit code other than 0 fails, with the output as the message.
        assertEquals(output.toString(), 0, process.exitValue());
        return output.toString();
    }

    static String run(String... args) throws Exception
    {
        return run(new String[0], args);
    }

    private static void assertShows(String output, String... texts)
    {
        for (int i = 0; i < texts.length; i++)
        {
            assertTrue("'" + texts[i] + "' not in:\n" + output, output.contains(texts[i]));
        }
    }

    @Test
    public void withNoCommandItPrintsTheHelp() throws Exception
    {
        assertShows(run(), "Operation mode: Standard", "AcmeLM Console Tool help", "'-p' to list the product ID", "Available Interfaces:");
    }

    @Test
    public void listsTheProductIdsOfThisMachine() throws Exception
    {
        String output = run("-p");
        assertFalse(output.contains("Console Tool help"));
        // Each interface line must carry a product ID of four groups of four lowercase hex digits
        // joined by dashes; (?s) lets .* match across lines.
        assertTrue(output, output.matches("(?s).*Available Interfaces:\n.*\\(Product ID: ([0-9a-f]{4}-){3}[0-9a-f]{4}\\).*"));
    }

    @Test
    public void deployRefusesALicenseForAnotherProductIdAMalformedAndAMissingFile() throws Exception
    {
        String other = server.write("other.lcs", TestServer.OTHER_ID_LICENSE).getPath();
        String otherEval = server.write("other-eval.lcs", TestServer.OTHER_ID_LICENSE).getPath();
        String malformed = server.write("bad-eval.lcs", "garbage\n").getPath();
        // The same license text is refused under other.lcs, with or without -d, but is deployed
        // with a compatibility warning under other-eval.lcs.
        assertShows(run("-d", other), "The license file cannot be deployed: could not find the product ID.");
        assertShows(run(other), "The license file cannot be deployed: could not find the product ID.");
        assertShows(run(otherEval), "Deploying license " + otherEval, "may not be compatible with your product ID", "Update complete.");
        assertShows(run("-d", malformed), "The file is not a valid license file: garbage\n" + malformed, "Update complete.");
        assertShows(run("-d", new File(server.directory, "missing.lcs").getPath()), "File not found.");
        // With -d and no file name, the tool asks for exactly one license file name.
        assertShows(run("-d"), "You must provide one license filename.");
        // None of the attempts left a licenses.dat behind, not even the two reported as Update
        // complete.
        assertFalse(new File(server.directory, "licenses.dat").exists());
    }

    @Test
    public void settingsAreShownSavedAndCheckedFirst() throws Exception
    {
        File settings = new File(server.directory, "server.properties");
        assertShows(run("-s"), "Server config:", "Server Port: " + server.port, "Request trace enabled: false");
        // -s takes exactly four values: the port, then three true/false options. A port of 0 or a
        // non-numeric port is refused, and so is any option other than true or false, and the file
        // then keeps its old port.
        assertShows(run("-s", "1", "true"), "Bad number of arguments. You must provide all 4 settings.");
        assertShows(run("-s", "0", "true", "true", "true"), "The server port entered is invalid.");
        assertShows(run("-s", "port", "true", "true", "true"), "The server port entered is invalid.");
        assertShows(run("-s", "16001", "yes", "true", "true"), "The options were not valid. Use 'true' or 'false'.");
        assertFalse(new String(Files.readAllBytes(settings.toPath())).contains("16001"));
        try
        {
            // Option case is ignored: TRUE is taken as true, as both the shown and the saved
            // requestTrace confirm.
            assertShows(run("-s", "16001", "TRUE", "false", "true"), "Server Port: 16001", "Request trace enabled: true",
                "Response trace enabled: false", "Trace state: true");
            String saved = new String(Files.readAllBytes(settings.toPath()));
            assertShows(saved, "port=16001", "requestTrace=true", "responseTrace=false", "traceState=true");
        }
        finally
        {
            // Restores the port-only settings so that later runs still reach the server rather
            // than port 16001.
            server.write("server.properties", "port=" + server.port + "\n");
        }
    }

    @Test
    public void resetMovesTheDeployedFileAsideAsTheBackup() throws Exception
    {
        server.write("licenses.dat", "garbage\n");
        // Answering y to the confirmation moves licenses.dat aside as default.lcs, which is
        // deleted here so later tests start without it.
        assertShows(run("-r", "y"), "Your product ID has been reset.", "saved as:\ndefault.lcs");
        assertFalse(new File(server.directory, "licenses.dat").exists());
        assertTrue(new File(server.directory, "default.lcs").delete());
    }

    @Test
    public void listsTheSessionsOfTheServer() throws Exception
    {
        Socket client = server.connect();
        TestServer.send(client, TestServer.request(ProtocolTags.BEGIN_SESSION, ""));
        // The session begun on the client connection is listed as a Session node without a
        // license.
        assertShows(run("-l"), "Licenses\n  Session ", "    No license granted");
        client.close();
    }

    @Test
    public void refreshPrintsTheStatusOfTheProductId() throws Exception
    {
        assertShows(run("--refresh"), "Refreshing Product ID status...", "Current product ID status: Online");
    }

    @Test
    public void theInteractiveMenuAnswersEachChoice() throws Exception
    {
        String output = run(new String[] { "0- Exit", "6", "Copyright", "2", "0- Exit menu", "1",
            "Enter new port", "16002", "1- Server Port: 16002", "0", "0- Exit", "0" }, "-i");
        assertShows(output, "AcmeLM Console tool:", "Current server settings:", "1- Server Port: " + server.port);
        // The operation mode line appears exactly twice in the whole run.
        assertEquals(2, output.split("Operation mode:").length - 1);
        // The port typed in the menu is not written to server.properties.
        assertFalse(new String(Files.readAllBytes(new File(server.directory, "server.properties").toPath())).contains("16002"));
    }

    @Test
    public void inVirtualModeTheVirtualProductIdIsSetShownAndReset() throws Exception
    {
        // virtual=true puts the tool in virtual mode, where the help offers --virtual.
        server.write("server.properties", "port=" + server.port + "\nvirtual=true\n");
        try
        {
            assertShows(run(), "Operation mode: Virtual", "--virtual <product id> to set the virtual product ID.");
            assertShows(run("--virtual", "1111-2222-3333-4444"), "Setting virtual product ID '1111-2222-3333-4444'", "Update complete.");
            assertShows(run("--showall"), "Virtual Product ID: 1111-2222-3333-4444");
            server.write("licenses.dat", "garbage\n");
            // In virtual mode, reset saves licenses.dat under the virtual ID's name and clears
            // that ID, so --showall no longer lists it.
            assertShows(run("-r", "y"), "Your virtual product ID has been reset.", "1111-2222-3333-4444.lcs");
            assertTrue(new File(server.directory, "1111-2222-3333-4444.lcs").delete());
            assertFalse(run("--showall").contains("Virtual Product ID:"));
        }
        finally
        {
            server.write("server.properties", "port=" + server.port + "\n");
        }
    }
}
