package com.sap.sdm.app.view.proc.undeployment;

/**
 * Interface for undeployment process in view layer. 
 */
public interface VUndeploymentProcess {
    /**
     * Can fail with RemoteException, so callers must handle it even for a status query.
     */
    boolean isFinished() throws RemoteException;

    VState getCurrentState() throws RemoteException;
}
