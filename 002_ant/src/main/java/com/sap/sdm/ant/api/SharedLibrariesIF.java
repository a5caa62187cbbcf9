package com.sap.sdm.ant.api;

/**
 * Shared libraries entry.
 * 
 * <p>
 * implementation class: {@link com.sap.sdm.ant.SharedLibraries}
 * </p>
 */
public interface SharedLibrariesIF {

	/**
	 * Set the shared libraries directory.
	 * 
	 * @param dir
	 *            the directory
	 */
	public abstract void setDir(String dir);

	/**
	 * Create a shared library "libname" object.
	 * 
	 * @return the created shared library object
	 */
	public abstract LibNameIF createLibname();

	/**
	 * Set the platform to use with the shared libraries.
	 * 
	 * @param platform
	 *            the platform (i.e. "ntamd64")
	 */
	public abstract void setPlatform(String platform);
}
