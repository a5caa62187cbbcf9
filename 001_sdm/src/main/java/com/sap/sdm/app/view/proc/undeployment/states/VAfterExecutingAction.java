/*
 * Remote view of the state after an action has run, offering the execution sequence, the executed
 * action and next(); every call may throw RemoteException.
 */
package com.sap.sdm.app.view.proc.undeployment.states;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.VState;
import com.sap.sdm.app.view.proc.undeployment.action.VUAAfterExec;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInExecution;

public interface VAfterExecutingAction extends VState {

	VUAInExecution[] getExecSequence() throws RemoteException;
	VUAAfterExec getExecutedAction() throws RemoteException;
	void next() throws RemoteException;
}
