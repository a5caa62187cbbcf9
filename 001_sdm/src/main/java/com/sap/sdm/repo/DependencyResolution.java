package com.sap.sdm.repo;

/**
 * Dependency resolution.
 * 
 */
public interface DependencyResolution {
	/**
	 * Returns the dependency that is resolved by the deployment.
	 * @return the dependency
	 */
	public Dependency getDependency();

	/**
	 * Returns the ID of the deployment that resolves the dependency.
	 * @return the deployment id
	 */
	public String getResolvingDeploymentID();
}
