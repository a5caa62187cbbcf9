/*
 * Carries out an accepted shutdown on the server. It either asks the JStartup framework to disable
 * the SDM process or starts the internal shutdown routine on its own thread. doShutDown reads the
 * JStartup configuration from the repository, marks the shared InternalShutDown as replying to a
 * shutdown, and picks the path by whether JStartup is active and by its operation mode. Both
 * public methods are synchronized on the class, so concurrent requests run doShutDown one at a
 * time.
 */
package com.sap.sdm.is.cs.shutdown.server;

import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.shutdown.common.CmdShutDownAccepted;
import com.sap.sdm.jstartup.calls.JStartupCallWrapper;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperFactory;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperResult;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperResultType;
import com.sap.sdm.jstartup.shutdown.InternalShutDown;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;

/**
 * Manages shutdown of the system
 */
public class ShutDownManager
{
    // ---> Static variables
    private static final Logger log = Logger.getLogger();
    /**
     * One InternalShutDown for the class, shared with ShutdownCmdProcessor, which clears its
     * replying flag after each request.
     */
    private static final InternalShutDown internalShutDown = InternalShutDown.getInstance();

    public synchronized static InternalShutDown getInternalShutDown()
    {
        return internalShutDown;
    }

    public synchronized static CmdIF doShutDown()
    {
        JStartupConfiguration jStartupConfiguration = RepositoryManager.getInstance()
                                                                       .getRepository()
                                                                       .getRepositoryConfiguration()
                                                                       .getJStartupConfiguration();
        // Set before either path is chosen, so the flag is raised even when the JStartup call
        // later fails.
        internalShutDown.setReplyingToShutDown( true );
        if( !jStartupConfiguration.isActive() )
        {
            return shutdownAbortNew();
        }
        // Only operation mode 0 hands the shutdown to JStartup; an active configuration with any
        // other mode falls through to the internal shutdown at the end.
        if( jStartupConfiguration.getOperationMode() == 0 )
        {
            JStartupCallWrapper jStartupCallWrapper = JStartupCallWrapperFactory.getInstance()
                                                                                .createCallWrapper();
            JStartupCallWrapperResult jStartupCallWrapperResult = jStartupCallWrapper.disableSDMProcess();
            // A null result, or any result type other than OK, becomes a CmdError; the result text
            // is appended in parentheses only when a result exists.
            if(    ( null != jStartupCallWrapperResult )
                && ( jStartupCallWrapperResult.getResultType()
                                              .equals( JStartupCallWrapperResultType.OK ) ) )
            {
                return new CmdShutDownAccepted();
            }
            else
            {
                CmdError cmdError = CmdErrorFactory.createCmdError( new StringBuffer()
                                                                     .append( "Error disabling SDM Process with JStartup Framework" )
                                                                     .append( null == jStartupCallWrapperResult
                                                                                                               ? ""
                                                                                                               : new StringBuffer()
                                                                                                                     .append( " (" )
                                                                                                                     .append( jStartupCallWrapperResult.getResultText() )
                                                                                                                     .append( ")" )
                                                                                                                     .toString() )
                                                                     .toString() );
                return cmdError;
            }
        }
        return shutdownAbortNew();
    }

    /**
     * Starts the internal shutdown on a new thread and answers with acceptance at once, so the
     * reply does not wait for the shutdown to run.
     */
    private static CmdIF shutdownAbortNew()
    {
        log.info( "Request for Shutdown received ..." );

        //Call internal Shutdown of the System...
        Thread shutdownThread = new Thread( internalShutDown,
                                            "ShutDown Thread" );
        shutdownThread.start();
        return new CmdShutDownAccepted();
    }
}
