/*
 * Holds one secure store configuration as immutable values: an active flag, the data file, the key
 * file, the library directory and a system name. All of them are set once by the package-private
 * constructor and afterwards only read through getters.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VSecureStoreConfiguration;
import com.sap.sdm.util.log.Logger;

public class VSecureStoreConfigurationImpl implements VSecureStoreConfiguration {
    private static final Logger log = Logger.getLogger();

    private final boolean isActive;
    private final String dataFile;
    private final String keyFile;
    private final String libDir;
    private final String systemName;
   
    /**
     * Stores the arguments as given, without checks; null values are kept and returned unchanged.
     */
    VSecureStoreConfigurationImpl(boolean active, String dataFile, String keyFile, String libDir, String systemName) {        
        this.isActive  = active;
        this.dataFile   = dataFile;
        this.keyFile    = keyFile;
        this.libDir     = libDir;
        this.systemName = systemName;
    }
    
    public boolean isActive() {
        return isActive;
    }

    public String getDataFile() {
        return dataFile;
    }

    public String getKeyFile() {
        return keyFile;
    }

    public String getLibDir() {
        return libDir;
    }

    public String getSystemName() {
        return systemName;
    }
}
