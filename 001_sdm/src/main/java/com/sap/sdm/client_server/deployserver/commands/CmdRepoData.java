/*
 * Command whose only content is its name; its serializer takes the repository data from ModelView
 * instead.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

public class CmdRepoData implements CmdIF {
    public static final String NAME = "RepoData";

    public CmdRepoData() {
    }

    public String getMyName() {
        return NAME;
    }
}
