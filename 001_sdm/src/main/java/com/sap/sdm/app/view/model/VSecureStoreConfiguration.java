/*
 * Read-only secure store settings: active flag, data and key files, library directory, system
 * name.
 */
package com.sap.sdm.app.view.model;

public interface VSecureStoreConfiguration {

    boolean isActive();

    String getDataFile();

    String getKeyFile();

    String getLibDir();

    String getSystemName();

}
