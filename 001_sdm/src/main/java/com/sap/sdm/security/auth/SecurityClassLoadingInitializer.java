package com.sap.sdm.security.auth;

import com.sap.sdm.util.classloaders.ClassLoaderConstants;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ClassLoadingSystemFactory;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

/**
 * Ensures all classloading specific stuff is properly set
 * up and functional.
 */
final class SecurityClassLoadingInitializer {

    /**
     * Registration and lookup must both use this same id.
     */
    private static final ComponentId COMP_SECURITY_AUTH =
        ClassLoadingSystemFactory.createComponentId(
            "com.sap.sdm.security.auth.SECURITY_AUTH");

    // Caveat!!! This shall be set by
    // registerClassLoading() ONLY!!!
    // Multiple access shall be synchronized!!!
    private static boolean isClassLoadingRegistered = false;

    private SecurityClassLoadingInitializer() {
        // no instances needed
    }

    /**
     * Finds and returns the required resp. <code>ClassLoader</code>.
     *
     * @return The required resp. <code>ClassLoader</code>
     * @throws SDMClassLoaderException Thrown when errors occur
     */
    static ClassLoader getClassLoader()
        throws SDMClassLoaderException {

        // Registration has to come before the lookup. It succeeds at most once per loaded class.
        registerClassLoading();

        try {
            return ClassLoaderManager.getInstance().getClassLoader(
                COMP_SECURITY_AUTH);
        } catch (SDMClassLoaderException cle) {
            throw new SDMClassLoaderException(
                "Cannot create class loader for Security Authenticator.",
                cle);
        }
    }

    /**
     * Registers with <code>ClassLoaderManager</code> on the level of
     * <code>ComponentId</code> itself and the <class>VisibilityConfiguration</class>.
     */
    private static synchronized void registerClassLoading() 
    throws SDMClassLoaderException {

        // The method lock lets concurrent first callers register only once.
        if (!isClassLoadingRegistered) {
            try {
                ClassLoadingSystemFactory.getInstance().registerConfiguration(
                    COMP_SECURITY_AUTH,
                    ClassLoaderConstants.COMP_COMMON_BOOTSTRAP,
                    null);
            } catch (SDMClassLoaderException cle) {
                throw new SDMClassLoaderException(
                    "Cannot register class loader for Security Authenticator.",
                    cle);
            }
            // Set only after registration succeeded, so a failed attempt is retried on the next
            // call.
            isClassLoadingRegistered = true;
        }
    }
}
