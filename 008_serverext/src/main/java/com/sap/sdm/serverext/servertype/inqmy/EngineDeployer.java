/*
 * Contract for engine deployers: a description, login-info creation, and running one deployment
 * action to a result.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;

public interface EngineDeployer {
	public String getDescription();
	public void createLoginInfo();
	public DeploymentActionResultIF deploy(DeploymentActionTypes deploymentAction);
}
