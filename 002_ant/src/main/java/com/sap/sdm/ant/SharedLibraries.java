package com.sap.sdm.ant;

import com.sap.sdm.ant.api.LibNameIF;
import com.sap.sdm.ant.api.SharedLibrariesIF;

import java.util.Vector;

/**
 * Shared libraries entry.
 * 
 */
public class SharedLibraries implements SharedLibrariesIF {
	/**
	 * Libnames are kept in the order createLibname was called, and getLibnames returns them in
	 * that order.
	 */
	private Vector sublibnames = new Vector();
	/**
	 * Defaults to the current directory when setDir is never called.
	 */
	private String dir = ".";
	private String platform = null;

	/**
	 * Set the shared libraries directory.
	 * 
	 * @param dir
	 *            the directory
	 */
	public void setDir(String dir) {
		this.dir = dir;
	}

	/**
	 * Set the platform to use with the shared libraries.
	 * 
	 * @param platform
	 *            the platform (i.e. "ntamd64")
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * Create a shared library "libname" object.
	 * 
	 * @return the created shared library object
	 */
	public LibNameIF createLibname() {
		LibName libname = new LibName();
		this.sublibnames.addElement(libname);
		return libname;
	}

	/**
	 * Getter for libnames.
	 * 
	 * @return libnames
	 */
	LibName[] getLibnames() {
		// Returns a new array on each call, so changing it does not change the stored list.
		LibName[] libnames = new LibName[this.sublibnames.size()];
		for (int i = 0; i < this.sublibnames.size(); i++) {
			libnames[i] = (LibName) this.sublibnames.elementAt(i);
		}
		return libnames;
	}

	/**
	 * Getter for the dir.
	 * 
	 * @return dir
	 */
	String getDir() {
		return this.dir;
	}

	/**
	 * Getter for the platform.
	 * 
	 * @return platform
	 */
	String getPlatform() {
		return this.platform;
	}

}
