package com.sap.sdm.app.view.proc.undeployment;

/**
 * Represents the common interface of all view states in undeployment process.
 */
public interface VState {
    /**
     * Every undeployment view state must be cancellable.
     */
    void cancel() throws RemoteException;
}
