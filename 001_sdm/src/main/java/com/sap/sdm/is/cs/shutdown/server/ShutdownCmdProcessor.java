/*
 * Acts as the server-side processor for shutdown requests. process accepts only CmdShutDownRequest
 * and refuses the shutdown while sessions are open, unless the force flag is set. Otherwise it
 * delegates to ShutDownManager.doShutDown. Every other command type yields a logged CmdError.
 */
package com.sap.sdm.is.cs.shutdown.server;

import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdProcessor;
import com.sap.sdm.is.cs.session.server.Session;
import com.sap.sdm.is.cs.session.server.SessionManager;
import com.sap.sdm.is.cs.shutdown.common.CmdShutDownRequest;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;

/**
 * The command processor and shutdown-server-module interface
 */
final class ShutdownCmdProcessor
    implements CmdProcessor
{
    // ---> Static variables
    private static final Logger log = Logger.getLogger();

    //---> Implemented public methods
    /**
     * Processes the CmdShutDownRequest command
     */
    public CmdIF process( CmdIF command )
    {
        //Check the command
        if( command instanceof CmdShutDownRequest )
        {
            // After shutdown returns, whatever its outcome, the shared InternalShutDown's replying
            // flag is cleared before the reply goes back.
            final CmdIF outputCommand = this.shutdown( ( CmdShutDownRequest )command );

            //We are ready to reply to new shutdown commands
            ShutDownManager.getInternalShutDown().setReplyingToShutDown( false );

            return outputCommand;
        }
        else
        {
            String errText = new StringBuffer().append( "Unknown command " )
                                               .append( command.getMyName() )
                                               .toString();
            log.error( errText );
            return CmdErrorFactory.createCmdError( errText );
        }
    }

    //---> Private methods
    /**
     * Handles shutdown command
     */
    private CmdIF shutdown( CmdShutDownRequest cmdShutDownRequest )
    {
        //first check for password
        if( cmdShutDownRequest.getPassword() != null )
        {
            // A non-null password is only logged; it takes no part in deciding whether to shut
            // down.
            log.info( "Supplied password for shutdown request will be ignored." );
        }

        // then check for active sessions
        if(    !cmdShutDownRequest.isForce()
            && ( SessionManager.getInstance().getNumberOfSessions() > 0 ) )
        {
            // Reached only when force is false and the session count is above zero; with force
            // set, open sessions are ignored.
            StringBuffer errText = new StringBuffer();
            errText.append( new StringBuffer().append( "Cannot shutdown server. There are active sessions: " )
                                              .append( Constants.EOL )
                                              .toString() );

            final Session[] sessions = SessionManager.getInstance()
                                                     .getAllSessions();

            // Each session adds one line of id, role and logon description separated by " / ", so
            // two sessions give the header line plus two entries.
            for( int i = 0; i < sessions.length; i++ )
            {
                errText.append( "Session id " );
                errText.append( sessions[i].getSessionID() );
                errText.append( " / " );
                errText.append( sessions[i].getRoleDescription() );
                errText.append( " / " );
                errText.append( sessions[i].getLogonDescription() );
                errText.append( Constants.EOL );
            }

            log.error( errText.toString() );
            // The same text is logged and returned as a CmdError, and doShutDown is never reached
            // on this path.
            return CmdErrorFactory.createCmdError( errText.toString() );
        }

        return ShutDownManager.doShutDown();
    }
}
