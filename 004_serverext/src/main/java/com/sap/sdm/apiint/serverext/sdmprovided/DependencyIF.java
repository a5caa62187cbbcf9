/*
 * Describes a dependency by the name and vendor an implementation must supply.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface DependencyIF {
	
	String getName();
	
	String getVendor();
}
