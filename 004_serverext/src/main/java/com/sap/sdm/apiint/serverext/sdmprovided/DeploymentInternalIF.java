/*
 * Bundles the public deployment view with its internal SDA and dependency resolutions.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface DeploymentInternalIF {
	
	DeploymentIF getDeployment();
	SdaInternalIF getSdaInternal();
	DependencyResolutionSetIF getDependencyResolutionSet();
}
