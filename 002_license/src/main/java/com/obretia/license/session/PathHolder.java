package com.obretia.license.session;

import com.obretia.license.network.LicensePaths;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The settings of the license server, kept in one file in the license directory: the port,
 * the traces, the folder of ifconfig, and the virtual mode of the installation with its
 * virtual product ID.
 */
public class PathHolder
{
    public static final String SETTINGS_FILE = "server.properties";
    public static final int DEFAULT_PORT = 16000;

    /**
     * The settings are static, so every instance and the static getters share one copy for the
     * whole JVM.
     */
    private static int port = DEFAULT_PORT;
    private static boolean requestTrace = false;
    private static boolean responseTrace = false;
    private static boolean traceState = false;
    private static String path = null;
    private static boolean virtual = false;
    private static String virtualId = null;

    /**
     * Reads the saved settings; where there are none, the current ones stay.
     */
    public void load()
    {
        Properties settings = new Properties();
        try
        {
            InputStream in = new FileInputStream(LicensePaths.getLicenseDirectory() + SETTINGS_FILE);
            settings.load(in);
            in.close();
        }
        catch (IOException e)
        {
            // A missing or unreadable file keeps every current value, which are the defaults on a
            // first start.
            return;
        }
        // Each key falls back to its current value, so a file holding only some keys changes only
        // those. A port that is not a number throws NumberFormatException here, before any setting
        // has changed.
        port = Integer.parseInt(settings.getProperty("port", String.valueOf(port)));
        requestTrace = Boolean.valueOf(settings.getProperty("requestTrace", String.valueOf(requestTrace))).booleanValue();
        responseTrace = Boolean.valueOf(settings.getProperty("responseTrace", String.valueOf(responseTrace))).booleanValue();
        traceState = Boolean.valueOf(settings.getProperty("traceState", String.valueOf(traceState))).booleanValue();
        path = settings.getProperty("ifconfigPath", path);
        virtual = Boolean.valueOf(settings.getProperty("virtual", String.valueOf(virtual))).booleanValue();
        virtualId = settings.getProperty("virtualId", virtualId);
    }

    public void save() throws IOException
    {
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(port));
        settings.setProperty("requestTrace", String.valueOf(requestTrace));
        settings.setProperty("responseTrace", String.valueOf(responseTrace));
        settings.setProperty("traceState", String.valueOf(traceState));
        settings.setProperty("virtual", String.valueOf(virtual));
        // Properties does not accept null values, so the two optional settings are written only
        // when set. On load, an absent key keeps whatever is current.
        if (path != null)
        {
            settings.setProperty("ifconfigPath", path);
        }
        if (virtualId != null)
        {
            settings.setProperty("virtualId", virtualId);
        }
        OutputStream out = new FileOutputStream(LicensePaths.getLicenseDirectory() + SETTINGS_FILE);
        // The comment is written as a # line, which load skips.
        settings.store(out, "License server settings");
        out.close();
    }

    /**
     * Saves the settings with the ifconfig folder that was set; a failure leaves the file as it was.
     */
    public void store()
    {
        try
        {
            save();
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Takes up what was saved, so that a running server follows the settings that the tool changed.
     */
    public void initialize()
    {
        load();
    }

    /**
     * Puts the port and the traces back to their defaults, without saving them.
     */
    public static void resetDefaults()
    {
        // The ifconfig folder, the virtual mode and the virtual ID are left as they are.
        port = DEFAULT_PORT;
        requestTrace = false;
        responseTrace = false;
        traceState = false;
    }

    public static int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        PathHolder.port = port;
    }

    public static boolean isRequestLogging()
    {
        return requestTrace;
    }

    public void setRequestTrace(boolean trace)
    {
        requestTrace = trace;
    }

    public static boolean isResponseLogging()
    {
        return responseTrace;
    }

    public void setResponseTrace(boolean trace)
    {
        responseTrace = trace;
    }

    public static boolean getTraceState()
    {
        return traceState;
    }

    public void setTraceState(boolean state)
    {
        traceState = state;
    }

    /**
     * @return the folder of ifconfig, ending in "/", or null when none was stored
     */
    public static String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        PathHolder.path = path;
    }

    public static boolean isVirtual()
    {
        return virtual;
    }

    public static String getVirtualId()
    {
        return virtualId;
    }

    public void setVirtualId(String id)
    {
        virtualId = id;
    }
}
