/*
 * Remote view of the state before an action runs, offering the execution sequence, the current
 * action and execute(); every call may throw RemoteException.
 */
package com.sap.sdm.app.view.proc.undeployment.states;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.VState;
import com.sap.sdm.app.view.proc.undeployment.action.VUABeforeExec;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInExecution;

public interface VBeforeExecutingAction extends VState {

	VUAInExecution[] getExecSequence() throws RemoteException;
	VUABeforeExec getCurrentAction() throws RemoteException;
	void execute() throws RemoteException;
}
