package com.obretia.license.servertool;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and license files in the deployment tool's file chooser.
 */
public class LicenseFileFilter extends FileFilter
{
	public boolean accept( File file )
	{
		// The match ignores case, so ".LCS" files show too; folders are kept so the user can
		// navigate.
		return file.isDirectory() || file.getName().toLowerCase().endsWith( ".lcs" );
	}

	public String getDescription()
	{
		return "License files (*.lcs)";
	}
}
