package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * CmdRepoRequest is a command requesting a VRepository view
 */
public class CmdRepoRequest implements CmdIF {
    /**
     * Element name on the wire; the request carries no data.
     */
    public static final String NAME ="RepoRequest";

    public String getMyName() {
     return NAME;
    }
}
