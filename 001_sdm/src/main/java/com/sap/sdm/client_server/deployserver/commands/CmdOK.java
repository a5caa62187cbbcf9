package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * CmdOK is a command sent as a response to successfully processed commands
 * which were received from the communication partner. 
 */
public class CmdOK implements CmdIF {
    /**
     * Element name on the wire; CmdOK carries no payload.
     */
    public static final String NAME ="OK";

    public String getMyName() {
     return NAME;
    }
}
