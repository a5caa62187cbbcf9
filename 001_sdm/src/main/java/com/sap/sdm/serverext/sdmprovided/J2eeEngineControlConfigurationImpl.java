/*
 * Reads two J2EE engine control settings, whether start/stop is automatic and its timeout in
 * milliseconds, straight from the repository configuration. Nothing is cached, so each call
 * reflects the current repository state.
 */
package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.repo.RepositoryManager;

/**
 * Read only access to parameters from repository
 * regarding the j2ee engine control
 */
final class J2eeEngineControlConfigurationImpl implements J2eeEngineControlConfiguration {
    
    /**
     * @see com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration#isStartStopAutomatic()
     */
    public boolean isStartStopAutomatic() {
        return RepositoryManager.getInstance().getRepository().getRepositoryConfiguration()
                .getJ2eeEngineControlConfiguration().isStartStopAutomatic();      
    }
    
    
    /**
     * @see com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration#getStartStopTimeOutMilliSec()
     */
    public int getStartStopTimeOutMilliSec() {
        // The timeout is passed through unchanged. This class applies no range check or unit
        // conversion.
        return RepositoryManager.getInstance().getRepository().getRepositoryConfiguration()
                .getJ2eeEngineControlConfiguration().getStartStopTimeOutMilliSec();      
    }
    
}
