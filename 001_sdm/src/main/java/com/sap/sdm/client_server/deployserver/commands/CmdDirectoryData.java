package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Carries the tree model of a directory. <br>
 */
public class CmdDirectoryData implements CmdIF
{
    // the properties for the actual commands.
    public static final String NAME = "DirectoryData";

    /**
     * May be null; the XMLizer then writes an empty element and cannot read it back.
     */
    private FSEntity tm = null;

    /**
     * Creates a new command from given data.
     */
    public CmdDirectoryData(FSEntity tmIF)
    {
        // The reference is kept as given, without copying.
        tm = tmIF;
    }

    /**
     * @return "DirectoryData".
     */
    public String getMyName()
    {
        return NAME;
    }

    public FSEntity getTreeModel()
    {
        return tm;
    }
}
