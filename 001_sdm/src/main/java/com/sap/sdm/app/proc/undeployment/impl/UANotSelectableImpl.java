/*
 * Action for a deployment that cannot be chosen for undeployment, carrying the reason text that
 * SelectingDeploymentsImpl builds.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.action.UAInSelectionVisitor;
import com.sap.sdm.app.proc.undeployment.action.UANotSelectable;
import com.sap.sdm.repo.SdaDeployment;

final class UANotSelectableImpl extends UndeploymentActionImpl implements UANotSelectable {

	UANotSelectableImpl(SdaDeployment deployment, String addInfo) {
		super(deployment);
		this.addInfo = addInfo;
	}

	/**
	 * Double dispatch to the visitor's UANotSelectable overload.
	 */
	public void accept(UAInSelectionVisitor visitor) {
		visitor.visit(this);
	}

	public String getAdditionalInfo() {
		return addInfo;
	}

	private final String addInfo;
}
