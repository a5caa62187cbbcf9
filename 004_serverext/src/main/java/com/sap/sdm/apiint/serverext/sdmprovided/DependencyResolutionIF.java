/*
 * Pairs one dependency with the deployment that satisfies it; Factory.createDependencyResolution
 * builds these.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface DependencyResolutionIF {
	DependencyIF getDependency();
	DeploymentIF getResolvingDeployment();
}
