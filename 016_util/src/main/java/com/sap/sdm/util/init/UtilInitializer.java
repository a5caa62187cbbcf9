package com.sap.sdm.util.init;

import com.sap.sdm.util.graph.impl.GraphFactoryImpl;
import com.sap.sdm.util.log.LogConfiguration;

/**
 * Initializes the SDM utilities before they are used.
 */
public final class UtilInitializer {

    private UtilInitializer() {
    }

    /**
     * Registers the utilities' own factory implementations.
     */
    public static void initialize() {
        // Calling this again registers the same instance again.
        GraphFactoryImpl.registerToAbstractFactory();
    }

    /**
     * Like {@link #initialize()}; in addition the SDM log is written to the console,
     * for callers that configure no log directory.
     */
    public static void initializeWithSimpleLog() {
        // Factories are registered before the console log is started.
        initialize();
        LogConfiguration.getInstance().startLoggingToConsole();
    }
}
