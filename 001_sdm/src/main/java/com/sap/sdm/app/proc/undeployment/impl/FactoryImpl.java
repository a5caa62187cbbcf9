/*
 * Provides the single Factory instance; each call to createProcess builds a new
 * UndeploymentProcessImpl over the repository's deployment container.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.Factory;
import com.sap.sdm.app.proc.undeployment.UndeploymentProcess;
import com.sap.sdm.repo.RepositoryManager;

final class FactoryImpl extends Factory {

	private FactoryImpl() {
	}

	static final Factory INSTANCE = new FactoryImpl();

	public UndeploymentProcess createProcess() {
		return new UndeploymentProcessImpl(RepositoryManager.getInstance().getRepository().getDeploymentContainer());
	}

}
