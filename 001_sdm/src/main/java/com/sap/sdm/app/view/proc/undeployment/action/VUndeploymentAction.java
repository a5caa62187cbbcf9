package com.sap.sdm.app.view.proc.undeployment.action;

import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.proc.undeployment.RemoteException;

/**
 * A view of an undeployment action.<br>
 * 
 * <b>Special constraints:</b><br>none
 * 
 * 
 */
public interface VUndeploymentAction {
    /**
     * Returns the deployment where this action is made for.
     *
     * @return deployment this action is made for
     * @throws RemoteException in case of any communication error
     */
    public VDeployment getDeployment() throws RemoteException;   
}
