/*
 * Final state of an undeployment process, holding the executed actions in execution order.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.app.proc.undeployment.UndeploymentProcessor;
import com.sap.sdm.app.proc.undeployment.action.UAInExecution;
import com.sap.sdm.app.proc.undeployment.states.Finished;

final class FinishedImpl extends StateImpl implements Finished {

	FinishedImpl(UndeploymentProcessImpl myProcess, UAInExecution[] orderedActions) {
		super(myProcess);
		// The array is copied here and again in getExecSequence, so callers cannot change the
		// stored sequence.
		this.orderedActions = new UAInExecution[orderedActions.length];
		System.arraycopy(orderedActions, 0, this.orderedActions, 0, orderedActions.length);
	}

	public UAInExecution[] getExecSequence() {
		UAInExecution[] result = new UAInExecution[orderedActions.length];
		System.arraycopy(orderedActions, 0, result, 0, result.length);
		return result;
	}

	/**
	 * After the processor visits, the process is marked finished and the engine state saved by
	 * SelectingDeploymentsImpl.triggerExecution is restored.
	 */
	public void accept(UndeploymentProcessor processor) {
		processor.visit(this);
		super.getProcess().setFinished();
		Factory.getInstance().getEngineStateKeeper().restoreEngineState();
	}

	private final UAInExecution[] orderedActions;

}
