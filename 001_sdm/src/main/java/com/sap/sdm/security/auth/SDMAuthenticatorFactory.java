/*
 * Supplies a single shared SDMAuthenticatorFactory whose concrete class is loaded by name through
 * the security class loader. getInstance creates it lazily under the class lock and then returns
 * the same object. Creation first asks SecurityClassLoadingInitializer for the loader, which
 * registers the component configuration once, and then instantiates the implementation
 * reflectively. Any failure is logged and rethrown unchecked.
 */
package com.sap.sdm.security.auth;

import com.sap.sdm.util.Constants;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.log.Logger;

/**
 * It creates <code>SDMAuthenticator</code> instances.
 */
public abstract class SDMAuthenticatorFactory {

    /**
     * Written only inside the synchronized getInstance, so reads and writes share the class lock.
     */
    private static SDMAuthenticatorFactory INSTANCE;
    private static final Logger log = Logger.getLogger();

    /**
     * Must name a concrete subclass with a public no-argument constructor, because it is
     * instantiated reflectively through the security loader.
     */
    private static final String SDM_AUTHENTICATOR_FACTORY_IMPL = 
                                "com.sap.sdm.security.auth.impl.SDMAuthenticatorFactoryImpl";

    /**
     * Protected so that only subclasses, such as the reflectively loaded implementation, can
     * construct a factory.
     */
    protected SDMAuthenticatorFactory() {
    }

    /**
     * Gets an instance of <code>SDMAuthenticatorFactory</code>.
     *
     * @return  The <code>SDMAuthenticatorFactory</code> instance.
     */
    public static synchronized SDMAuthenticatorFactory getInstance() {

        // If creation throws, INSTANCE stays null, so the next call tries again instead of caching
        // a failure.
        if (INSTANCE == null) {
            INSTANCE = createSDMAuthenticatorFactory();
        }

        return INSTANCE;
    }

    /**
     * Creates a new resp. unused <code>SDMAuthenticator</code> instance.
     *
     * @return  The newly created <code>SDMAuthenticator</code> instance.
     */
    public abstract SDMAuthenticator createAuthenticator();

    /**
     * Creates the implementation instance of <code>SDMAuthenticatorFactory</code>.
     *
     * @return  The "concrete" instance of <code>SDMAuthenticatorFactory</code>.
     */
    private static SDMAuthenticatorFactory createSDMAuthenticatorFactory() {

        ClassLoader authFactoryClassLoader = null;
        try {
            // Getting the loader also triggers the one-time class-loading registration; a failure
            // there stops creation before any class lookup.
            authFactoryClassLoader = 
                SecurityClassLoadingInitializer.getClassLoader();
        } catch (SDMClassLoaderException cle) {
            String errMsg = new StringBuffer().append("Cannot get the "
                                                      + "Security Authenticator Factory class loader "
                                                      + " - ")
                                            .append(cle.getMessage())
                                            .toString();
            log.error(errMsg, cle);
            // Unchecked, so callers of getInstance need no throws clause; the log entry above
            // keeps the cause.
            throw new RuntimeException(errMsg);
        }

        try {
            Class classFactory = 
                authFactoryClassLoader.loadClass(SDM_AUTHENTICATOR_FACTORY_IMPL);
            // A missing class, an inaccessible constructor or a failed cast to
            // SDMAuthenticatorFactory all land in the catch below, because it catches Exception.
            return (SDMAuthenticatorFactory)classFactory.newInstance();
        } catch (Exception e) {
            String errMsg = new StringBuffer().append("Cannot create instance of SDMAuthenticatorFactory.")
                                            .append(Constants.EOL)
                                            .append("Additional error message is:")
                                            .append(Constants.EOL)
                                            .append(e.getMessage())
                                            .toString();
            log.error(errMsg, e);
            throw new RuntimeException(errMsg);
        }
    }
}
