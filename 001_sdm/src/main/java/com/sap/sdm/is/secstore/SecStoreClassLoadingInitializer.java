package com.sap.sdm.is.secstore;

import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SecureStoreConfiguration;
import com.sap.sdm.util.classloaders.ClassLoaderConstants;
import com.sap.sdm.util.classloaders.ClassLoadingSystemFactory;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

import java.io.File;

/**
 * This class initializes the custom class loaders for accessing the classes in the
 * SecureStore access module.
 * The class loader system reads the list of all libraries for the class loaders of
 * the SecureStore access component from the repository configuration in the
 * repository manager.
 */
final class SecStoreClassLoadingInitializer {
    
    
    // *******************************************************************
    // static variables
    // *******************************************************************
   
    /** Component id for usage in class loader system. */
    static final ComponentId COMP_UTIL_SEC = 
        ClassLoadingSystemFactory.createComponentId("com.sap.sdm.is.secstore.UTIL_SEC");
    
    /** Property file for usage in class loader system. */
    private static final String PROPFILE_UTIL_SEC = 
        "com/sap/sdm/is/secstore/resources/util_sec.properties";
    

    // *******************************************************************
    // static member variables
    // *******************************************************************
    
    /** Stores, if class loading has already been initialized or not. */
    private static boolean isClassLoadingRegistered = false;
    
    
    // *******************************************************************
    // static methods
    // *******************************************************************

    /**
     * Registers the configuration of the SecureStore component in the
     * class loader system.<br>
     * The initialization is done only once. Multiple calls of this method
     * will be ignored.
     * 
     * @throws SDMClassLoaderException  if the initialization fails
     */
    static void registerClassLoading() throws SDMClassLoaderException {
        // The flag is set only after a successful registration, so a failed attempt is retried on
        // the next call. The check is not synchronized, so concurrent first calls can both
        // register.
        if (isClassLoadingRegistered) {
            // if already registered: return
            return;
        }
        
        // get configuration of secure storage configuration
        SecureStoreConfiguration secConfig = 
            RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getSecureStoreConfiguration();
        // An inactive configuration is reported as a class loader error, so callers handle it the
        // same way as a registration failure.
        if (!secConfig.isActive()) {
            String msg  = "Cannot register class loader for SecureStore: SecureStore is not configured for this SDM installation.";
            throw new SDMClassLoaderException(msg);
        }

        // read list of jar files for cryptographic libraries for SecureStore
        try {
            // Loaded through the common bootstrap component as parent, with the property file plus
            // every jar found in the configured library directory. getCryptoJars runs before
            // registration and may throw first.
            ClassLoadingSystemFactory.getInstance().registerConfiguration(
                    COMP_UTIL_SEC,
                    ClassLoaderConstants.COMP_COMMON_BOOTSTRAP,
                    PROPFILE_UTIL_SEC,
                    null,
                    getCryptoJars(secConfig.getLibDir()));
        }
        catch (SDMClassLoaderException cle) {
            // Rewrapped with a SecureStore-specific message. The original exception stays attached
            // as the cause.
            throw new SDMClassLoaderException("Cannot register class loader for SecureStore.", cle);
        }
        
        // turn sign to avoid repeated calls of this method
        isClassLoadingRegistered = true;
    }
    
    
    /**
     * Read the file paths of the jar files in the specified directory.
     * 
     * @param cryptoDirName name of the directory
     * @return file paths of the jar files as array of strings, neither empty nor null
     * @throws SDMClassLoaderException  if the directory does not exist, cannot be read
     *                                  or does not contain any jar files
     */
    private static String[] getCryptoJars(String cryptoDirName) throws SDMClassLoaderException {
        // A null lib dir makes the File constructor throw NullPointerException, which escapes as
        // an unchecked exception.
        File cryptoDir = new File(cryptoDirName);
        if (!cryptoDir.isDirectory()) {
            String msg  = "Configuration error of SecureStore: Library directory \""+cryptoDirName+"\" does not exist.";
            throw new SDMClassLoaderException(msg);
        }
        JarFileFilter filter = JarFileFilter.getInstance();
        // listFiles returns null on an I/O error, which is distinct from an empty result, so the
        // two cases get separate messages below.
        File[] cryptoJars = cryptoDir.listFiles(filter);
        if (cryptoJars == null) {
            String msg  = "Configuration error of SecureStore: Library directory \""+cryptoDirName+"\" cannot be read.";
            throw new SDMClassLoaderException(msg);
        }
        if (cryptoJars.length == 0) {
            String msg  = "Configuration error of SecureStore: Library directory \""+cryptoDirName+"\" does not contain any jar files.";
            throw new SDMClassLoaderException(msg);
        }
        String[] result = new String [cryptoJars.length];
        for (int i = 0; i < cryptoJars.length; i++) {
            // Absolute paths keep the class loader configuration independent of the current
            // working directory.
            result[i] = cryptoJars[i].getAbsolutePath();
        }
        return result;
    }

    
    // *******************************************************************
    // private constructor
    // *******************************************************************

    /**
     * Private constructor - not to be called because 
     * class contains only static methods and variables.
     */
    private SecStoreClassLoadingInitializer() {
    }
    
}
