package com.sap.sdm.app.view.proc.undeployment.action;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;

/**
 * An action that can be selected or de-selected (<code>VUndeploymentAction</code>).
 * <p>
 * 
 * <b>Special constraints:</b><br>See {@link VUAInSelection}.
 * 
 * 
 */
public interface VUASelectable extends VUAInSelection {
    /**
     * Checks if this action is selected or not.
     *
     * @return <code>true</code> if this action is selected
     * @throws RemoteException in case of any communication error
     */
    public boolean isSelected() throws RemoteException;
    
    /**
     * Returns the executable state of this action.
     * 
     * @return executable state of this action
     * @throws RemoteException in case of any communication error
     */
    public VExecutableState getExecutableState() throws RemoteException;
}
