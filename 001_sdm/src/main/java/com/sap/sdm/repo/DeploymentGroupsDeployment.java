package com.sap.sdm.repo;

/**
 * Wrapper class to store the IDs of the deployments that grouped and are grouped by a deployment.
 * 
 */
public interface DeploymentGroupsDeployment {
	/**
	 * Returns the deployment unique ID of the group deployment.
	 * @return the id of the group deployment
	 */
	public String getGroupingDeploymentId();

	/**
	 * Returns the deployment unique ID of the grouped deployment.
	 * @return the id of the grouped deployment
	 */
	public String getGroupedDeploymentId();

}
