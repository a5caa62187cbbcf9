/*
 * Action for a selected deployment awaiting execution; it carries only its deployment.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.action.UABeforeExec;
import com.sap.sdm.repo.SdaDeployment;

final class UABeforeExecImpl extends UndeploymentActionImpl implements UABeforeExec {

	UABeforeExecImpl(SdaDeployment deployment) {
		super(deployment);
	}

}
