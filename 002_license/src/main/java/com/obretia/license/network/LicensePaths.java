package com.obretia.license.network;

import java.io.File;

/**
 * Where the license server and its tool keep their files.
 */
public class LicensePaths
{
    /**
     * The system property that names the license directory.
     */
    public static final String DIRECTORY_PROPERTY = "com.obretia.license.dir";

    /**
     * @return the license directory, ending in the file separator; it is made when missing
     */
    public static String getLicenseDirectory()
    {
        // Without the property, a home of /home/u gives /home/u/.acmelm.
        File directory = new File(System.getProperty(DIRECTORY_PROPERTY, System.getProperty("user.home") + File.separator + ".acmelm"));
        // The result is ignored, so the path is returned even when the directory could not be
        // made.
        directory.mkdirs();
        return directory.getPath() + File.separator;
    }
}
