/*
 * State before an action runs. It exposes the execution sequence and the current action, with
 * execute as its transition.
 */
package com.sap.sdm.app.proc.undeployment.states;

import com.sap.sdm.app.proc.undeployment.State;
import com.sap.sdm.app.proc.undeployment.action.UABeforeExec;
import com.sap.sdm.app.proc.undeployment.action.UAInExecution;

/**
 * Process state before executing an undeployment action
 * 
 */
public interface BeforeExecutingAction extends State {

	UAInExecution[] getExecSequence();

	UABeforeExec getCurrentAction();

	void execute();
}
