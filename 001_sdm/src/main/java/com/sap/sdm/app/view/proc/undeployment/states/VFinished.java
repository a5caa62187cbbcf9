/*
 * Final undeployment view state; unlike the before- and after-execution states it declares no
 * method such as next() or execute(), only a read of the execution sequence as VUAInExecution
 * entries, which may throw RemoteException.
 */
package com.sap.sdm.app.view.proc.undeployment.states;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.VState;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInExecution;

public interface VFinished extends VState {

/* ----------------------------------------------------------------------------------- *
 *                                 getter - methods                                    *
 *                                 ===================                                 *
 * ----------------------------------------------------------------------------------- */

	/**
	 * Returns the execution sequence.
	 */
	VUAInExecution[] getExecSequence() throws RemoteException;
}
