/*
 * Declares the secure store settings: one activation call takes the data file, key file, library
 * directory and system name together, and each has its own getter.
 */
package com.sap.sdm.repo;

/**
 * Configuration of the secure store.
 */
public interface SecureStoreConfiguration {
    
    public boolean isActive();

    public void setActive(String dataFileName, String keyFileName, 
                          String libDir, String sysName );
    
    public void setInactive();

    public String getDataFile();

    public String getKeyFile();

    public String getLibDir();

    public String getSystemName();
   
}
