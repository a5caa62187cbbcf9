package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.action.UndeploymentAction;
import com.sap.sdm.repo.SdaDeployment;

/**
 * Abstract base class representing an undeployment action to be performed on
 * a deployment
 * 
 */
abstract class UndeploymentActionImpl implements UndeploymentAction {

	private final SdaDeployment deployment;

	/**
	 * The deployment is fixed for the lifetime of the action; subclasses only add state around it.
	 */
	protected UndeploymentActionImpl(SdaDeployment deployment) {
		this.deployment = deployment;
	}

	public final SdaDeployment getDeployment() {
		return deployment;
	}
}
