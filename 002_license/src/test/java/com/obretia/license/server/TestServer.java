package com.obretia.license.server;

import com.obretia.license.network.LicensePaths;
import com.obretia.license.session.PathHolder;
import com.obretia.license.session.ProtocolTags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/**
 * Starts the license server as its main does, on a free loopback port with a license folder of
 * its own, and talks to it as a client.
 */
public class TestServer
{
    /**
     * A license issued for a product ID that is not this machine's.
     */
    public static final String OTHER_ID_LICENSE = "ProductID 0000-1111-2222-3333\nLicense L1\nProduct p\nVersion 1.0\nFeature f 5\n";

    public final File directory;
    public final int port;

    public TestServer() throws Exception
    {
        directory = Files.createTempDirectory("license").toFile();
        // This is set before the server starts, so the server and the test resolve the same
        // temporary folder through LicensePaths.
        System.setProperty(LicensePaths.DIRECTORY_PROPERTY, directory.getPath());
        // Port 0 picks a free port. Closing the probe frees it for the server, which reads it from
        // the settings file written next.
        ServerSocket probe = new ServerSocket(0);
        port = probe.getLocalPort();
        probe.close();
        // This must come before main runs, since main reads its port from this file.
        write(PathHolder.SETTINGS_FILE, "port=" + port + "\n");
        Thread server = new Thread(() -> {
            try
            {
                LicenseServer.main(new String[0]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
        // A daemon thread, so the running server does not keep the test JVM alive.
        server.setDaemon(true);
        server.start();
        // Polls up to 100 times at 100 ms, about 10 seconds, until the server accepts a
        // connection.
        for (int i = 0; i < 100; i++)
        {
            try
            {
                new Socket("localhost", port).close();
                return;
            }
            catch (Exception e)
            {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the server did not start");
    }

    /**
     * Writes a file into the license folder.
     */
    public File write(String name, String text) throws Exception
    {
        File file = new File(directory, name);
        Writer out = new FileWriter(file);
        out.write(text);
        out.close();
        return file;
    }

    public Socket connect() throws Exception
    {
        Socket socket = new Socket("localhost", port);
        // A 20-second read timeout makes a missing answer fail the test instead of hanging it.
        socket.setSoTimeout(20000);
        return socket;
    }

    /**
     * @return a request of the given type, with the given inner tags and values
     */
    public static String request(String type, String inner)
    {
        // For example, the type "<Ping>" gives "<Request id="5" version="1.0">", "\t<Ping>", the
        // inner tags, "\t</Ping>" and "</Request>", each ended by CRLF. substring(1) drops the '<'
        // to build the closing tag.
        return ProtocolTags.REQUEST_TAG + " " + ProtocolTags.ID_ATTR + "=\"5\" " + ProtocolTags.VERSION_ATTR + "=\"1.0\">\r\n\t"
            + type + "\r\n" + inner + "\t</" + type.substring(1) + "\r\n" + ProtocolTags.END_MARKER + "\r\n";
    }

    /**
     * Sends a request and reads the answer up to its end, or its empty line.
     */
    public static String send(Socket socket, String request) throws Exception
    {
        Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF8");
        out.write(request);
        out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        String answer = "";
        String line;
        while ((line = in.readLine()) != null)
        {
            answer = answer + line + "\n";
            // The answer equals "\n" only when the first line read is empty, which is how a ping
            // is answered.
            if (line.equals(ProtocolTags.RESPONSE_END) || answer.equals("\n"))
            {
                break;
            }
        }
        return answer;
    }
}
