package com.sap.sdm.app.view.proc.undeployment.action;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;

/**
 * A <code>VUndeploymentAction</code> that is not executable. <p>
 * 
 * <b>Special constraints:</b><br>See Javadoc of super type.
 * 
 */
public interface VNotExecutable extends VExecutableState {
    /**
     * @return additional information - may be <code>null</code>
     * @throws RemoteException in case of any communication error
     */
    public String [] getAdditionalInfo() throws RemoteException;
}
