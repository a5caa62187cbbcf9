package com.sap.sdm.gui.util;

/**
 * This interface holds all different server type constants
 */
public interface ServerTypeConstants
{

	/**
	 * Display strings for server types; compared by value, so they must match the text used
	 * elsewhere exactly.
	 */
	public static final String SERVERTYPE_INQMY = "SAP J2EE Engine";

	public static final String SERVERTYPE_FSJAVA = "Java-FS";

	public static final String SERVERTYPE_DATABASE = "DATABASE";

}
