/*
 * Reports, saves and restores the engine cluster state for a target system through one startup
 * controller created by the SDM factory. Every call reads the start/stop timeout from the SDM
 * configuration and passes it to the controller.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerException;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineState;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineStateService;
import com.sap.sdm.util.log.Logger;

class EngineStateServiceImpl
    implements
        EngineStateService
{
    protected static final Logger log
        = Logger.getLogger();

    /**
     * Static, so the first instance constructed creates the controller and all later instances
     * reuse it.
     */
    private static JStartupController  jsChecker  = null;
    private final InQMyTargetSystem target;


    EngineStateServiceImpl(
                           final InQMyTargetSystem target
                           )
    {
        if (jsChecker == null) {
            jsChecker
                = Factory.getInstance().getJStartupCheckerFactory().createJStartupController();
        }
        
        this.target = target;
    }

    //
    // EngineStateService Interface
    //

    public EngineState determineCurrentEngineState()
    {
        try {
            //
            // get timeout
            //

            final J2eeEngineControlConfiguration j2eeEngineControlConfiguration
                = SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
            final long startStopTimeOutMilliSec
                = j2eeEngineControlConfiguration.getStartStopTimeOutMilliSec();
            // The host from the target's engine login data decides whether a started instance
            // counts as online.
            final String sdmInstanceHost
                = this.target.getConfigurator().getEngineLoginData().getHostName();

            //
            // check that all instances are stopped
            //

            if (jsChecker.areAllInstancesStopped(startStopTimeOutMilliSec)) {
                // The checks run in order: all instances stopped gives OFFLINE, otherwise a
                // started instance on the login host gives ONLINE, and anything else gives MIXED,
                // for example instances running only on other hosts.
                return EngineState.OFFLINE;
            }

            //
            // check that at least one instance is started on current host
            //

            if (jsChecker.isThereStartedInstanceOnHost(sdmInstanceHost, startStopTimeOutMilliSec)) {
                return EngineState.ONLINE;
            }

            //
            // MIXED
            //

            return EngineState.MIXED;
        }
        catch (JStartupControllerException e) {
            // Controller failures are reported as NOT_DETERMINED instead of being thrown, unlike
            // save and restore.
            return EngineState.NOT_DETERMINED;
        }
    }

    public void saveCurrentEngineState()
        throws
            EngineStateService.Exception
    {
        try {
            final J2eeEngineControlConfiguration j2eeEngineControlConfiguration
                = SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
            // Stores the cluster state within the configured timeout; restorePreviousEngineState
            // passes the same timeout to the controller's restore call.
            jsChecker.storeClusterState(j2eeEngineControlConfiguration.getStartStopTimeOutMilliSec());
        }
        catch (JStartupControllerException e) {
            // Only the controller's message is carried into EngineStateService.Exception; the
            // original exception object is dropped.
            throw new EngineStateService.Exception(e.getMessage());
        }
    }

    public void restorePreviousEngineState()
        throws
            EngineStateService.Exception
    {
        try {
            final J2eeEngineControlConfiguration j2eeEngineControlConfiguration
                = SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
            jsChecker.restoreClusterState(j2eeEngineControlConfiguration.getStartStopTimeOutMilliSec());
        }
        catch (JStartupControllerException e) {
            throw new EngineStateService.Exception(e.getMessage());
        }
    }
}
