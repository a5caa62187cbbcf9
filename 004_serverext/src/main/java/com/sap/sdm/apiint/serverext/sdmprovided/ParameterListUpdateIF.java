/*
 * Parameter list for an update, giving both the existing and the new deployment plus a
 * parameter-handling strategy returned as a String.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface ParameterListUpdateIF extends ParameterListDeploymentActionIF {
	
	public final static String PH_USE_CURRENT_VALUES  = "UseCurrentValues";
	public final static String PH_REQUEST_NEW_VALUES  = "RequestNewValues";
	
	String getDeployParamHandlingStrategy();
	
	DeploymentInternalIF getExistingDeployment();
	DeploymentInternalIF getNewDeployment();
}
