/*
 * Identifies a development component by name, vendor, location and count, all strings.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface DevelopmentComponentIF {

	String getName();
	String getVendor();
	String getLocation();
	String getCount();
}
