package com.sap.sdm.is.cs.alivecheck.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * The command is useful to check if an instance of a ChangeServer is running in a specified
 * environment.
 *
 * @see com.sap.sdm.is.cs.cmd.CmdIF
 * @see com.sap.sdm.is.cs.cmd.CmdXMLizer
 * @see com.sap.sdm.is.cs.cmd.CmdError
 */
public class CmdPing implements CmdIF {
    /**
     * The name is both the XML element name and the key used to find this command's XMLizer, so it
     * must stay the same on client and server.
     */
    public final static String NAME = "Ping";
    /**
     * Returns the (command) name of this class . This will be used e.g. for the XMLFactory to
     * match a command with the appropriate XMLizer.
     * @see com.sap.sdm.is.cs.alivecheck.common.AliveCheckerCmdFactory
     */
    public String getMyName() { return NAME; }
}
