package com.sap.sdm.gui.util;

import com.sap.sdm.util.FileExtension;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter for archive files (ear, sca, sda, rar and, unless restricted
 * to SDM archives, also jar, war and zip)
 */
public class ArchiveFileFilter extends FileFilter
{
	private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

	private boolean directoriesOnly;
	private boolean sdmOnly;

	/**
	 * dirOnly shows directories alone; sdmOnly limits files to ear, sda, sca and rar.
	 */
	public ArchiveFileFilter(boolean dirOnly, boolean sdmOnly)
	{
		this.directoriesOnly = dirOnly;
		this.sdmOnly = sdmOnly;
	}

	/**
	 * Determine if a file is accepted. Directories are always accepted.
	 */
	public boolean accept(File f)
	{
		// Directories pass in every mode so the chooser can still navigate.
		if (f.isDirectory())
		{
			return true;
		}
		if (directoriesOnly)
			return false;

		// Matching is case-sensitive on whatever FileExtension returns; files without an extension
		// are rejected.
		String extension = FileExtension.getExtension(f);
		if (extension != null)
		{
			if (sdmOnly)
			{
				if ((extension.equals("ear"))
					|| (extension.equals("sda")) 
					|| (extension.equals("sca")) 
					|| (extension.equals("rar")) )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				if ((extension.equals("jar"))
					|| (extension.equals("ear"))
					|| (extension.equals("war"))
					|| (extension.equals("zip"))
					|| (extension.equals("sda"))
					|| (extension.equals("sca")) 
					|| (extension.equals("rar")) )
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Return the description of the file type.
	 */
	public String getDescription()
	{
		// The description text comes from the Res bundle and should list the same types the filter
		// accepts.
		if (sdmOnly)
			return res.getString("Archives_ear_sda");
		else
			return res.getString("Archives_ear_jar_sda");
	}
}
