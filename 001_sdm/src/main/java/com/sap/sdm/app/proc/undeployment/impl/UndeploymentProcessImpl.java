/*
 * Drives one undeployment run. The constructor builds the deployment graph from the container and
 * starts in the selecting state, which receives this process. Package-private setters replace the
 * current state and set the finished and cancelled flags. After cancellation, getCurrentState
 * throws IllegalStateException. isFinished reports true once either flag is set.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.State;
import com.sap.sdm.app.proc.undeployment.UndeploymentProcess;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.util.log.Logger;

final class UndeploymentProcessImpl implements UndeploymentProcess {

	private static final Logger log = Logger.getLogger();

	private final DeploymentGraph deplGraph;

	private State currentState;

	private boolean cancelled = false;
	private boolean finished = false;

	// constructors

	UndeploymentProcessImpl(DeplContainer deplContainer) {
		deplGraph = DeploymentGraphBuilder.build(deplContainer);
		currentState = new SelectingDeploymentsImpl(this);
	}

	// methods

	public State getCurrentState() {
		// Logs the fault before throwing, so callers that swallow the exception still leave a
		// trace.
		if (cancelled) {
			String errText = "UndeploymentProcess.getCurrentState() invoked on cancelled process";
			log.fatal(errText);
			throw new IllegalStateException(errText);
		}

		return currentState;
	}

	public boolean isFinished() {
		return finished || cancelled;
	}

	// package private

	DeploymentGraph getDeploymentGraph() {
		return deplGraph;
	}
	
	void setCancelled() {
		cancelled = true;
	}

	void setFinished() {
		finished = true;
	}

	void setCurrentState(State state) {
		currentState = state;
	}

}
