/*
 * Registers three class-loader configurations with the shared ClassLoadingSystemFactory: file
 * operations, database schema changes and standard server-type engines. Each is registered under
 * the common bootstrap component and described by its own properties resource. A static flag turns
 * repeated calls into no-ops. The flag is set only after all three registrations succeed, so a
 * failure leaves it false and a later call retries all three, including any that were already
 * registered.
 */
package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.ServerExtClassLoaderConstants;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.classloaders.ClassLoaderConstants;
import com.sap.sdm.util.classloaders.ClassLoadingSystemFactory;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.log.Trace;

/**
 * Initializes the class loading system for standard serverext components
 */
public class ServerExtClassLoadingInitializer {

    private static final Trace trace = Trace.getTrace(ServerExtClassLoadingInitializer.class);

    /**
     * Configuration for file-get/-write operations.
     */
    private static final String PROPFILE_SERVEREXT_FS =
            "com/sap/sdm/serverext/sdmprovided/resources/fs.properties";

    /**
     * Configuration for database schema changes and asm-specific actions
     */
    private static final String PROPFILE_SERVEREXT_DBSC =
            "com/sap/sdm/serverext/sdmprovided/resources/dbsc.properties";

    /**
     * Configuration for engines of standard servertypes
     */
    private static final String PROPFILE_SERVEREXT_ENGINE =
            "com/sap/sdm/serverext/sdmprovided/resources/engine.properties";

    /**
     * Flag indicating whether classes are already registered or not.
     */
    private static boolean isClassLoadingRegistered = false;

    /**
     * Private constructor to avoid instantiation.
     */
    private ServerExtClassLoadingInitializer() {}

    /**
     * Initializes the class loading system for standard serverext components.
     */
    public static void initialize() {
        // Every call after a completed initialization returns at once.
        if (isClassLoadingRegistered) {
            return;
        }

        trace.debug("initialize");

        ClassLoadingSystemFactory factory = ClassLoadingSystemFactory.getInstance();

        try {
            // The registration order is file system, then database schema, then engine. If a later
            // one fails, the earlier ones stay registered.
            factory.registerConfiguration(
                    ServerExtClassLoaderConstants.COMP_SERVEREXT_FS,
                    ClassLoaderConstants.COMP_COMMON_BOOTSTRAP,
                    PROPFILE_SERVEREXT_FS,
                    null,
                    null);
            factory.registerConfiguration(
                    ServerExtClassLoaderConstants.COMP_SERVEREXT_DBSC,
                    ClassLoaderConstants.COMP_COMMON_BOOTSTRAP,
                    PROPFILE_SERVEREXT_DBSC,
                    null,
                    null);
            factory.registerConfiguration(
                    ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE,
                    ClassLoaderConstants.COMP_COMMON_BOOTSTRAP,
                    PROPFILE_SERVEREXT_ENGINE,
                    null,
                    null);
        }
        catch (SDMClassLoaderException cle) {
            // The checked loader exception becomes an unchecked IllegalStateException. Only its
            // toString text is kept, placed on its own line of the message via Constants.EOL.
            throw new IllegalStateException(
                    "Could not register class loaders for server type extensions." + Constants.EOL +
                    "Additional error message is:" + Constants.EOL +
                    cle.toString());
        }

        // Reached only when none of the three registrations threw.
        isClassLoadingRegistered = true;
    }
}
