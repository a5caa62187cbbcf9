package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.view.proc.undeployment.Factory;

/**
 * Local initializer of undeployment process view component.
 *
 * 
 */
public final class UndeploymentProcessViewLocalInitializer {
    /**
     * Initializes the local "realization" (calculation of 
     * undeployment process) of the view of the "Undeployment
     * Process Server". After this initialization, the "Undeployment
     * Process Server" can be used from the application.
     */
    public static void init() {
        // Must run before the view Factory is asked for a process, so the local factory is the
        // registered instance.
        Factory.setInstance(FactoryImpl.INSTANCE);
    }
}
