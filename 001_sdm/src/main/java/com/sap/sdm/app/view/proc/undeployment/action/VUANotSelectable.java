package com.sap.sdm.app.view.proc.undeployment.action;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;

/**
 * An action not selectable (<code>VUndeploymentAction</code>). <p>
 * 
 * <b>Special constraints:</b><br>See {@link VUAInSelection}.
 * 
 */
public interface VUANotSelectable extends VUAInSelection {
    /**
     * Returns a String describing why this action is not selectable.
     * 
     * @return Not empty String
     * @throws RemoteException in case of any communication error
     */
    public String getAdditionalInfo() throws RemoteException;
}
