package com.sap.sdm.repo;

/**
 *  Holds the JStartup configurations
 *  */
public interface JStartupConfiguration {
   
    /**
     * Operation mode codes and their display texts; getOperationMode returns one of these codes.
     */
    public static final int OP_MODE_INTEGRATED = 0;
    public static final String TXT_MODE_INTEGRATED = "Integrated";
    public static final int OP_MODE_STANDALONE = 1;
    public static final String TXT_MODE_STANDALONE = "Standalone";
    
    
    /** Returns true if JStartup is active otherwise false*/
    public boolean isActive();
    
    /**
     * Message server host and port, set through setMsHost and setMsPort.
     */
    public String getMsHost();
    
    public int getMsPort();
    
    public String getJStartupAPIRootDir();
    
    public int getOperationMode();
    
    /**
     * Takes OP_MODE_INTEGRATED or OP_MODE_STANDALONE; nothing here checks other values.
     */
    public void setOperationMode( int operationMode );
    
    /** Activates the JStartup */
    public void setActive();
    
    /** Deactivates the JStartup */
    public void setInactive();
    
    /**
     * 
     * @param msHost the message server host
     */
    public void setMsHost( String msHost );
    
    /**
     * 
     * @param msPort the message server port
     */
    public void setMsPort( int msPort );
    
    /**
     * 
     * @param jStartupAPIRootDir the root dir for JStartup files
     */
    public void setJStartupAPIRootDir( String jStartupAPIRootDir );
}
