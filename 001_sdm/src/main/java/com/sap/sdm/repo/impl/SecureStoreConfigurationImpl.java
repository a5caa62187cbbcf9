/*
 * Holds secure store settings: an active flag plus library directory, system name, key file and
 * data file. setActive sets all four values and the flag together, and setInactive clears them to
 * null and resets the flag, so a newly built configuration starts inactive with every value null.
 * A Trace for the class is obtained once, through a lazily filled static Class field.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.SecureStoreConfiguration;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

final class SecureStoreConfigurationImpl
             implements SecureStoreConfiguration {
    /**
     * selfClass is still null while this initializer runs, so the class is loaded by name and
     * stored; selfClass has no initializer of its own, so the stored value then remains.
     */
    private static final Trace trace = Trace.getTrace(SecureStoreConfigurationImpl.selfClass == null
                                                      ? (SecureStoreConfigurationImpl.selfClass = classForName("com.sap.sdm.repo.impl.SecureStoreConfigurationImpl"))
                                                      : SecureStoreConfigurationImpl.selfClass);
    private static final Logger log = Logger.getLogger();

    private boolean isActive;
    private String dataFile = null;
    private String keyFile = null;
    private String libDir = null;
    private String systemName = null;

    /**
     * Starts inactive, with all paths and the system name null.
     */
    SecureStoreConfigurationImpl() {
        setInactive();
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Values are stored as given, without checks; null arguments are kept as null.
     */
    public void setActive(String libDir, String systemName, String keyFile, String dataFile) {
        isActive = true;
        this.libDir = libDir;
        this.systemName = systemName;
        this.keyFile = keyFile;
        this.dataFile = dataFile;
    }

    /**
     * Clears every value along with the flag, so getters never return settings from an earlier
     * setActive once inactive.
     */
    public void setInactive() {
        this.isActive = false;
        this.dataFile = null;
        this.keyFile = null;
        this.libDir = null;
        this.systemName = null;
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

    /**
     * Loads a class by name, turning a ClassNotFoundException into a
     * NoClassDefFoundError.
     * 
     * @param className
     *            Parameter from 'forName' from class Class
     * @return the loaded class
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A name that cannot be resolved fails with an Error carrying the original message,
            // not a checked exception.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    static Class selfClass;

}
