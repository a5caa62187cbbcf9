package com.sap.sdm.repo;

/**
 * Settings for starting and stopping the J2EE engine, automatically or manually.
 */
public interface J2eeEngineControlConfiguration {
    
    /**
     * Default start/stop timeout: 1000*60*30 = 1,800,000 ms, i.e. 30 minutes.
     */
    public static final int TIME_OUT_MILLISEC_DEFAULT = 1000*60*30;
    
    /**
     * 
     * @param autStartStop the true value determines
     *     that the J2EE started/stopped automatically.
     *     Otherwise ( false) the J2EE is started/stopped manually.
     */
    void setStartStopAutomatic( boolean autStartStop );
    
    /**
     * 
     * @return the true value iff the J2EE started/stopped automatically.
     * Otherwise ( false) the J2EE is started/stopped manually.
     */
    boolean isStartStopAutomatic();
    
    /**
     * 
     * @param timeOutMilliSec the time out in millisecond
     *     before the start/stop J2EE runner component 
     *     exited with TIMEOUT-error.
     */
    void setStartStopTimeOutMilliSec( int timeOutMilliSec );

    /**
     * 
     * @return the time out in millisecond
     *     before the start/stop J2EE runner component 
     *     exited with TIMEOUT-error.
     */
    int getStartStopTimeOutMilliSec();
}
