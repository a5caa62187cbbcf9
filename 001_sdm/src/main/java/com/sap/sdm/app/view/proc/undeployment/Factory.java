package com.sap.sdm.app.view.proc.undeployment;

/**
 * Implements a factory for creating view data for undeployment.
 */
public abstract class Factory {
    /**
     * Stays null until setInstance is called, so getInstance returns null before that.
     */
    private static Factory instance;

    public static Factory getInstance() {
        return instance;
    }

    /**
     * Replaces the shared factory for all callers. No synchronization is done.
     */
    public static void setInstance(final Factory factory) {
        instance = factory;
    }

    public abstract VUndeploymentProcess createProcess() throws RemoteException;
}
