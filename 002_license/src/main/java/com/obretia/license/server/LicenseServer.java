package com.obretia.license.server;

import com.obretia.license.session.ClientHandler;
import com.obretia.license.session.LicenseManager;
import com.obretia.license.session.PathHolder;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * The license server: listens on the port of the settings and answers each client in a thread
 * of its own. It runs until it is stopped.
 */
public class LicenseServer
{
    public static void main(String[] args) throws IOException
    {
        // Settings load first: the port and the LicenseManager constructor both read them.
        new PathHolder().load();
        // One manager is shared by every client thread; its session methods are synchronized.
        LicenseManager manager = new LicenseManager();
        ServerSocket server = new ServerSocket(PathHolder.getPort());
        while (true)
        {
            // accept blocks until a client connects; each connection gets its own handler thread.
            new Thread(new ClientHandler(server.accept(), manager)).start();
        }
    }
}
