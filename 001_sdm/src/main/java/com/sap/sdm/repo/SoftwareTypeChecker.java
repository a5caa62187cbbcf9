package com.sap.sdm.repo;

/**
 * This interface is for checking specific SoftwareType restrictions which are
 * depends on other installed software types.
 * 
 */
public interface SoftwareTypeChecker {
	
	/**
	 * Checks if it is allowed to deploy an SDA which requires the given software type.
	 * @param swTypeSdaToDeploy an SDA which need to be deployed
	 * @return null if the SDA can be deployed, otherwise a message which explains why the deployment is not allowed
	 */
	public String checkSoftwareTypes(Sda swTypeSdaToDeploy);
}
