/*
 * Saves the J2EE engine's online/offline state and later restores it, by handing both jobs to an
 * EngineStateService fetched from the TargetServiceManager of the shared Factory. Both operations
 * first consult the repository configuration and do nothing unless JStartup is active and engine
 * start/stop is automatic. Restoring goes back to the state saved earlier, so saveEngineState is
 * to be called before restoreEngineState. Errors reported by the service are only logged, while a
 * missing or wrongly typed service ends in an IllegalStateException.
 */
package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2EEEngineStateKeeper;
import com.sap.sdm.apiint.serverext.sdmprovided.TargetServiceManager;
import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineStateRequest;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineStateService;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

/**
 * Preserve engine state between different actions
 */

public class J2EEEngineStateKeeperImpl implements J2EEEngineStateKeeper {

/* *************************************************************************
* Static fields
* *************************************************************************
*/
    
    private static final Trace trace = Trace.getTrace(
            J2EEEngineStateKeeperImpl.class
            );    

    private static final Logger log = Logger.getLogger();

    private static J2EEEngineStateKeeperImpl instance;
    /**
     * Shared by all calls for the life of the class, so the note that engine state is not saved is
     * logged at most once, even though the check runs on every save and restore.
     */
    private static boolean isAlreadyLogged = false;
    
/* *************************************************************************
 * Static methods
 * *************************************************************************
 */
    
    /**
     * @return instance of J2EEEngineStateKeeperImpl
     */
    public static J2EEEngineStateKeeper getInstance() {
        // The instance is created on the first call; later calls return that same object.
        if (instance == null) {
            instance = new J2EEEngineStateKeeperImpl();
        }
        return instance;
    }
    
/* *************************************************************************
 * Instance Methods
 * *************************************************************************
 */

    /**
     * whether saving and restoring engine state is required 
     * if start stop of J2EE Engine is handled by SDM and it is started
     * 
     * @return isEngineStatePersistanceNeeded
     */
    public boolean isEngineStatePersistanceNeeded() {
        RepositoryManager repoManager = RepositoryManager.getInstance();        
        RepositoryConfiguration repoConfiguration = repoManager.getRepository().getRepositoryConfiguration();
        // Both settings must hold. With JStartup active but start/stop not automatic, or the
        // reverse, the method returns false and save and restore become no-ops. The settings are
        // read again on each call, so a configuration change takes effect on the next save or
        // restore.
        if (repoConfiguration.getJStartupConfiguration().isActive()
            && repoConfiguration.getJ2eeEngineControlConfiguration().isStartStopAutomatic()) {
            return true;
        } else {
            if (!isAlreadyLogged) {
                log.info("SDM configuration: Do not save/restore state of J2EE Engine now.");
                isAlreadyLogged = true;
            }
            return false;
        }
    }

    /**
     * get engine state service to save/restore current engine state
     * 
     * @return EngineStateService
     */
    private EngineStateService getEngineStateService() {
        
        // get target service manager
        TargetServiceManager tsm = Factory.getInstance().getTargetServiceManager(); 
        
        // request a EngineState service
        TargetService ts = tsm.getTargetService(
                new EngineStateRequest() {});
        // An empty anonymous EngineStateRequest serves as the request. Both failure checks throw
        // IllegalStateException, which the catch blocks in saveEngineState and restoreEngineState
        // do not handle, so it reaches their callers.
        if (ts == null) {
            String errMsg = "Received no TargetService to save/restore the current Engine state.";
            log.fatal(errMsg);
            throw new IllegalStateException(errMsg);
        }
        if (!(ts instanceof EngineStateService)) {
            String errMsg = "Received TargetService to save/restore the current Engine state that is no EngineStateService. ";
            log.fatal(errMsg);
            throw new IllegalStateException(errMsg);
        }
        return (EngineStateService)ts;
    }
    
	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.J2EEEngineStateKeeper#saveEngineState()
	 */
    public void saveEngineState() {
        if (!isEngineStatePersistanceNeeded()) {
            return;
        }
        try {
            // get engine state service and save current state
            getEngineStateService().saveCurrentEngineState();
            log.info("Saved current Engine state.");
        } catch (EngineStateService.Exception e) {
            // The failure is logged and swallowed. The caller gets no sign that the state was not
            // saved, and a later restore still runs.
            log.error("Received exception when saving current Engine state: "
                       + e.getMessage());
        }
    }
    
	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.J2EEEngineStateKeeper#restoreEngineState()
	 */
    public void restoreEngineState() {
        if (!isEngineStatePersistanceNeeded()) {
            return;
        }
        // restore engine state service
        try {
            getEngineStateService().restorePreviousEngineState();
            log.info("J2EE Engine is in same state (online/offline) as it has been before this deployment process.");
        } catch (EngineStateService.Exception e) {
            // As with saving, a failure is only logged, so the caller cannot tell whether the
            // previous state came back.
            log.error("Received exception when restoring Engine state: "
                      + e.getMessage());
        }    
    }
     
}
