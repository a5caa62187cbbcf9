package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * CmdFlowRequest is a command requesting a VFlow view
 */
public class CmdFlowRequest implements CmdIF {
    /**
     * Element name on the wire; this command carries no data.
     */
    public static final String NAME ="FlowRequest";

    public String getMyName() {
     return NAME;
    }
}
