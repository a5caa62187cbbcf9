package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.app.proc.deployment.DeploymentActionPostProcessor;

/*
 * Postprocesses the result of a deployment action.
 *
 */
class DeploymentActionPostProcessorImpl implements
    DeploymentActionPostProcessor {

	/**
	 * Does nothing.
	 *
	 * @param result Result of the DeploymentActionProcessor's
	 *               processing
	 */
    public void postProcess(DeploymentActionResultIF result) {
    }
}
