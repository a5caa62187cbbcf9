/*
 * Request command with no fields; its name, returned by getMyName, is its whole content.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

public class CmdVersionRequest implements CmdIF {

    /**
     * Command name.
     */
    public static final String NAME = "VersionRequest";

    /**
     * {@inheritDoc}
     */
    public String getMyName() {
        return NAME;
    }
}
