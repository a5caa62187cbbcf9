/*
 * An SDA that also names its software type ID.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface SdaDeployableIF extends SdaIF {
	
	String getSoftwareTypeID();
}
