/*
 * Wraps an array of resolutions, as returned by DeploymentInternalIF.getDependencyResolutionSet.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface DependencyResolutionSetIF {
	DependencyResolutionIF[] getDependencyResolutions();
}
