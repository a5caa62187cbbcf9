/*
 * State after an action has run. It exposes the execution sequence and the executed action, with
 * next as its transition.
 */
package com.sap.sdm.app.proc.undeployment.states;

import com.sap.sdm.app.proc.undeployment.State;
import com.sap.sdm.app.proc.undeployment.action.UAAfterExec;
import com.sap.sdm.app.proc.undeployment.action.UAInExecution;

/**
 * Process state after executing an action
 * 
 */
public interface AfterExecutingAction extends State {
	UAInExecution[] getExecSequence();

	UAAfterExec getExecutedAction();

	void next();
}
