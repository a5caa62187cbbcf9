package com.sap.sdm.is.cs.remoteproxy.common;

/**
 * Constants used in the RemoteProxy framework
 * 
 */
public interface DMIConstants {

	/**
	 * the package prefix for the local interfaces
	 */
	public final static String SERVERPACKAGEPREFIX = "com.sap.sdm.api.local";

	/**
	 * the package prefix for the remote interfaces
	 */
	public final static String CLIENTPACKAGEPREFIX = "com.sap.sdm.api.remote";
	
	/**
	 * the package prefix for arrays of the local interfaces
	 */
	public final static String SERVERPACKAGEPREFIXARR = "[Lcom.sap.sdm.api.local";

	/**
	 * the package prefix for arrays of the remote interfaces
	 */
	public final static String CLIENTPACKAGEPREFIXARR = "[Lcom.sap.sdm.api.remote";

}
