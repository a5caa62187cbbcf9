/*
 * Checked exception declared throughout the undeployment view interfaces.
 */
package com.sap.sdm.app.view.proc.undeployment;

public final class RemoteException extends Exception {
    public RemoteException() {
    }

    public RemoteException(final String msg) {
        super(msg);
    }
}
