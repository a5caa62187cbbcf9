/*
 * Final process state, which still exposes the execution sequence of actions.
 */
package com.sap.sdm.app.proc.undeployment.states;

import com.sap.sdm.app.proc.undeployment.State;
import com.sap.sdm.app.proc.undeployment.action.UAInExecution;

/**
 * Finished Process State
 * 
 */
public interface Finished extends State {
	UAInExecution[] getExecSequence();
}
