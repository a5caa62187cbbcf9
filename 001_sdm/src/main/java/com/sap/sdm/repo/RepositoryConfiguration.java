/*
 * Declares the settings of SDM as getters and setters: ports, host, directories, Java VM details,
 * backup counters, log path, a hashed password and four nested configuration objects; the VM
 * details, home directory and log path can only be read through it.
 */
package com.sap.sdm.repo;

/**
 * Configuration of SDM.
 * 
 */
public interface RepositoryConfiguration {
    
    public int getGuiPort();
    public int getHttpPort(); 
    public int getAdminPort();
    public String getHost();
    public String getRootDir();
    public String getSDMHomeDir();
    
    public String getJavaVMVersion();
    public String getJavaVMVendor();
    public String getJavaVMName();
    
    public int getMaxBackups();
    public int getCurrentBackup();
    public int getCurrentFlowBackup();
    
    public String getLogPathName();
    
    /**
     * The operation mode is either OP_MODE_INTEGRATED (0) or OP_MODE_STANDALONE (1).
     */
    public JStartupConfiguration getJStartupConfiguration();
    
    public SecureStoreConfiguration getSecureStoreConfiguration();
    
    public SystemComponentVersionsConfiguration getSystemComponentVersionsConfiguration();

    /**
     * Its default start/stop timeout is 1000*60*30 = 1,800,000 ms, which is thirty minutes.
     */
    public J2eeEngineControlConfiguration getJ2eeEngineControlConfiguration();

    public String getHashedPassword();
    
    public void setGuiPort(int guiPort); 
    public void setHttpPort(int httpPort); 
    public void setAdminPort(int guiPort); 
    public void setHost(String host); 
    
    public void setRootDir(String rootDir); 
    
    public void setMaxBackups(int maxBackups);
    public void setCurrentBackup(int currentBackup);
    public void setCurrentFlowBackup(int currentFlowBackup);
    
    public void setHashedPassword(String hashedPassword);
}
