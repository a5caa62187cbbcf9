/*
 * Sends a shutdown request to a server through a CmdClient and maps the reply to either a normal
 * return or a ShutdownException. A caller gets an instance from newInstance and then calls
 * sendShutdownRequest. That method wraps the hashed password and the force flag in a
 * CmdShutDownRequest, passes it to processCommand and branches on the type of the returned
 * command.
 */
package com.sap.sdm.is.cs.shutdown.client;

import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.shutdown.common.CmdShutDownAccepted;
import com.sap.sdm.is.cs.shutdown.common.CmdShutDownRequest;

public final class ShutdownClient
{

    //---> Instance variables
    private final CmdClient cmdClient;

    //---> Construction
    private ShutdownClient( CmdClient cmdClient )
    {
        this.cmdClient = cmdClient;
    }

    public static ShutdownClient newInstance( CmdClient cmdClient )
    {
        return new ShutdownClient( cmdClient );
    }

    // ---> Public methods
    public void sendShutdownRequest( String hashedPassword, boolean force )
        throws ShutdownException
    {
        final CmdIF shutDownRequest =
            new CmdShutDownRequest( hashedPassword, force );
        final CmdIF result = this.cmdClient.processCommand( shutDownRequest );

        if( result instanceof CmdError )
        {
            // Checked only after an error reply: if the client recorded an I/O exception, the
            // method returns without throwing, so a dropped link counts as a finished shutdown.
            if( cmdClient.isIOExceptionThrown() )
            {
                // connection gone, which would be normal
                return;
            }

            // The message joins the error text and the cause's message with a slash; with no cause
            // the part after the slash is empty, e.g. "Shutdown failed: denied/".
            final String msg =
                "Shutdown failed: " + ( ( CmdError )result ).getErrorText() + "/"
                    + ( null == ( ( CmdError )result ).getException()
                                                     ? ""
                                                     : ( ( CmdError )result ).getException()
                                                                             .getMessage() );

            throw new ShutdownException( this, msg );
        }

        else if( result instanceof CmdShutDownAccepted )
        {
            // success
        }

        else
        {
            // Reached for any reply that is neither an error nor an acceptance, including a null
            // result.
            throw new ShutdownException( this,
                                         "Error: No answer for shutdown request received" );
        }
    }

    // ---> Embedded classes
    public static class ShutdownException
        extends Exception
    {
        private final ShutdownClient shutdownClient;

        private ShutdownException( ShutdownClient shutdownClient, String message )
        {
            super( message );
            this.shutdownClient = shutdownClient;
        }
    }
}
