/*
 * Gives access to the development component of an SDA; SdaDeployableIF extends it.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface SdaIF {

	DevelopmentComponentIF getDevelopmentComponent();
}
