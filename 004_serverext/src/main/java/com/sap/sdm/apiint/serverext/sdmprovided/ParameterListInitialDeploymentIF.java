/*
 * Parameter list for a first deployment, carrying only the new deployment.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface ParameterListInitialDeploymentIF extends ParameterListDeploymentActionIF {
	
	DeploymentInternalIF getNewDeployment();
}
