/*
 * Records one executed undeployment: the deployment, its ResultType and an additional info text,
 * all fixed at construction and never changed.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.action.ResultType;
import com.sap.sdm.app.proc.undeployment.action.UAAfterExec;
import com.sap.sdm.repo.SdaDeployment;

final class UAAfterExecImpl extends UndeploymentActionImpl implements UAAfterExec {

	UAAfterExecImpl(SdaDeployment deployment, ResultType type, String addInfo) {
		super(deployment);
		this.type = type;
		this.addInfo = addInfo;
	}

	public ResultType getResultType() {
		return type;
	}

	public String getAdditionalInfo() {
		return addInfo;
	}

	private final ResultType type;
	private final String addInfo;

}
