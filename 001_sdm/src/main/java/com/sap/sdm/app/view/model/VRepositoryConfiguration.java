package com.sap.sdm.app.view.model;

/**
 * Configuration values as shown to the view.
 */
public interface VRepositoryConfiguration {

    int getGuiPort();

    int getHttpPort();

    int getAdminPort();

    String getHost();

    String getRootDir();

    String getSDMHomeDir();

    int getMaxBackups();

    int getCurrentBackup();

    String getJavaVMVersion();

    String getJavaVMVendor();

    String getJavaVMName();

    String getLogPathName();

    VSecureStoreConfiguration getSecureStoreConfiguration();

    /**
     * @return the error message that is to be sent to the GUI or
     * <code>null</code> if no error occured
     */
    String setHashedPassword(String oldHashedPW, String newHashedPW);

    VSystemComponentVersionConfiguration getSystemComponentVersionConfiguration();

}
