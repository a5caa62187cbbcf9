package com.sap.sdm.is.secstore;

import com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccess;
import com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccessFactory;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SecureStoreConfiguration;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

/**
 * Singleton implementation for creating instances of 
 * SecureStoreAccess for accessing a secure store.
 * It loads the implementation class dynamically through a special class loader and returns the
 * loaded instance. With this construct it is possible to use a different class loader than the
 * local class loader to load the implementation class.
 * 
 */
public final class SecureStoreAccessFactoryImpl implements SecureStoreAccessFactory {

    // *******************************************************************
    // constants
    // *******************************************************************
    
    /** Name of the internal implementation class for SecureStore access. */
    private static final String IMPL_CLASS = "com.sap.sdm.is.secstore.extern.SecureStoreAccessImpl";


    
    // *******************************************************************
    // static variables
    // *******************************************************************

    /** the singleton factory instance */
    private static final SecureStoreAccessFactory factory = new SecureStoreAccessFactoryImpl();

    
    // *******************************************************************
    // static methods
    // *******************************************************************

    /**
     * Returns the singleton instance of this factory class
     * @return the singleton factory instance
     */
    public static SecureStoreAccessFactory getFactory() {
        return factory;
    }

    
    // *******************************************************************
    // constructors
    // *******************************************************************
    
    /**
     * private constructor (use only via factory).
     */
    private SecureStoreAccessFactoryImpl() {
    }

    
    // *******************************************************************
    // methods
    // *******************************************************************

    /** 
     * {@inheritDoc} 
     **/
    public boolean isActive() {
        // Every accessor re-reads the configuration from the repository, so changes there are seen
        // without caching.
        return getSecConfig().isActive();
    }

    /** 
     * {@inheritDoc} 
     **/
    public String getDataFile() {
        return getSecConfig().getDataFile();
    }

    /** 
     * {@inheritDoc} 
     **/
    public String getKeyFile() {
        return getSecConfig().getKeyFile();
    }

    /** 
     * {@inheritDoc} 
     **/
    public String getSystemName() {
        return getSecConfig().getSystemName();
    }

    
    
    /**
     * {@inheritDoc}
     */
    public ComponentId getSecureStoreComponentId() {
        // Checked before registration to give a clearer IllegalStateException;
        // registerClassLoading would otherwise fail with its own message.
        if (!isActive()) {
            String msg = "Cannot access SecureStore: SecureStore is not configured for this SDM installation.";
            throw new IllegalStateException(msg);
        }
        try {
            SecStoreClassLoadingInitializer.registerClassLoading();
        } catch (SDMClassLoaderException cle) {
            String msg = "Cannot access SecureStore.";
            msg += Constants.EOL+"Additional error message is:"+Constants.EOL+cle.toString();
            // The checked exception is converted to an unchecked one. Only its toString text is
            // kept in the message, not the cause chain.
            throw new IllegalStateException(msg);
        }
        return SecStoreClassLoadingInitializer.COMP_UTIL_SEC;
    }
    
    
    /** 
     * {@inheritDoc} 
     **/
    public SecureStoreAccess createInstance() {
        return createInstance(getSecureStoreComponentId());
    }

    
    /** 
     * {@inheritDoc} 
     */
    public SecureStoreAccess createInstance(ComponentId id) {
        // An explicit id lets callers use a class loader other than the SecureStore component's.
        // The active check still applies.
        if (id == null) {
            String msg = "Cannot access SecureStore: Missing class loader component id.";
            throw new NullPointerException(msg);
        }
        if (!isActive()) {
            String msg = "Cannot access SecureStore: SecureStore is not configured for this SDM installation.";
            throw new IllegalStateException(msg);
        }
        try {
            ClassLoader loader = 
                ClassLoaderManager.getInstance().getClassLoader(id);
            // The class is loaded by name through the component loader, so the crypto jars need
            // not be on this class's own class path.
            Class impl = loader.loadClass(IMPL_CLASS);
            // The cast requires the loaded class to extend AbstractSecureStoreAccess as seen by
            // this loader; a mismatch throws ClassCastException, caught below.
            AbstractSecureStoreAccess instance = (AbstractSecureStoreAccess) impl.newInstance();
            return instance;
        }
        catch (Exception e) {
            String msg = 
                "Cannot access SecureStore. " +
                "Instantiation of class " + IMPL_CLASS + "failed.";
            msg += Constants.EOL+"Additional error message is:"+Constants.EOL+e.toString();
            throw new IllegalStateException(msg);
        }
    }
    
    
    /**
     * Returns the configuration data object of the secure store
     * @return the configuration of the secure store
     */
    private SecureStoreConfiguration getSecConfig() {
        return RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getSecureStoreConfiguration();
    }
}
