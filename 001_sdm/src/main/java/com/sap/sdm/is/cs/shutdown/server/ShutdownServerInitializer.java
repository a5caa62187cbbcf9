package com.sap.sdm.is.cs.shutdown.server;

import com.sap.sdm.is.cs.cmd.server.CmdSource;
import com.sap.sdm.is.cs.shutdown.common.CmdShutDownRequest;
import com.sap.sdm.is.cs.shutdown.common.ShutdownInitializer;

/**
 * Initializes the server-side shutdown module
 */
public final class ShutdownServerInitializer
{
    /**
     * Calls initialization of shutdown common classes.
     */
    public static void init()
    {
        // Registers the XMLizers for both shutdown commands, so this must run before any shutdown
        // command is read or written.
        ShutdownInitializer.init();
    }

    /**
     * Adds the ShutDown processor to the given command source as a Command Processor
     */
    public static void configureCmdSource( CmdSource cmdSource )
    {
        // set instance as processor for commands
        cmdSource.registerProcessor( CmdShutDownRequest.class.getName(),
                                     new ShutdownCmdProcessor() );
    }
}
