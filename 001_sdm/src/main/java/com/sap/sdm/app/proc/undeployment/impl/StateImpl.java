/*
 * Base for undeployment process states: keeps the owning process for subclasses and gives each
 * state the same final cancel, which logs and marks the process cancelled.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.State;
import com.sap.sdm.app.proc.undeployment.UndeploymentProcessor;
import com.sap.sdm.util.log.Logger;

abstract class StateImpl implements State {

	protected StateImpl(UndeploymentProcessImpl myProcess) {
		this.myProcess = myProcess;
	}

	public final void cancel() {
		log.info("Undeployment Process is cancelled");
		myProcess.setCancelled();
	}

	protected UndeploymentProcessImpl getProcess() {
		return myProcess;
	}

	/**
	 * Each state dispatches to the matching visit overload of the processor.
	 */
	public abstract void accept(UndeploymentProcessor processor);

	private final UndeploymentProcessImpl myProcess;

	private static final Logger log = Logger.getLogger();
}
