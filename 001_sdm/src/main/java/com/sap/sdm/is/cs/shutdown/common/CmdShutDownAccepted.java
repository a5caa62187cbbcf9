package com.sap.sdm.is.cs.shutdown.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Reply to an accepted shutdown. It carries nothing but its name, which also serves as its XML
 * element name.
 */
public final class CmdShutDownAccepted
    implements CmdIF
{
    /** the command name */
    public final static String NAME = "ShutDownAccepted";

    /** @return the name of the command */
    public String getMyName()
    {
        return NAME;
    }
}
