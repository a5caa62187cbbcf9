/*
 * Declares a single action hook, execute, which may throw the undeployment RemoteException.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;

public interface StateActionGUI {
    public void execute() throws RemoteException;
}
