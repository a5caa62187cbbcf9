/*
 * Produces file-system trees for the GUI. Local lookups resolve a path under the SDM home
 * directory and build DirectoryImpl or FileImpl nodes from it. Remote lookups do the same when
 * running as the server; otherwise they send a directory request command and return the tree
 * carried in the reply. Every failure is reported as null.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.FSContentFactory;
import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.client_server.deployserver.commands.CmdDirectoryData;
import com.sap.sdm.client_server.deployserver.commands.CmdDirectoryRequest;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.control.SDMMain;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;

import java.io.File;
import java.io.FilenameFilter;

/**
 * @see Logger
 */
public class
FSContentFactoryImpl
    extends FSContentFactory
{
    /**
     * This <code>FSContentFactoryImpl</code> instance intializes this abstract class
     */
    static final FSContentFactoryImpl INSTANCE = new FSContentFactoryImpl();
    private static final Logger log = Logger.getGuiLogger();

    public FSContentFactoryImpl()
    {
    }

    public FSEntity getLocalContents(String rootDir, FilenameFilter filter)
    {
        if (rootDir == null)
            return null;

        // rootDir is taken relative to the SDM home, so "log" resolves to the log entry inside SDM
        // home.
        File sdmHome = new File(SDMMain.getSDMHOME().getPath());
        File sdmDirectory = new File(sdmHome, rootDir);

        if (!sdmDirectory.exists())
            return null;

        if (sdmDirectory.isDirectory())
            return new DirectoryImpl(null, sdmDirectory, filter);
        else
            return new FileImpl(null, sdmDirectory);
    }

    public FSEntity getRemoteContents(String rootDir, FilenameFilter filter)
    {
        // In server mode the request is answered from the local disk through the registered
        // factory instance instead of a round trip.
        if (ClientServer.isServer())
            return FSContentFactory.getInstance().getLocalContents(rootDir, filter);
        else
        {
            CmdDirectoryRequest dirCommand = DeployCmdFactory.getInstance().createCmdDirectoryRequest(rootDir, filter);
            CmdIF responseNew = CmdClient.getInstance().processCommand(dirCommand);

            // An error reply is only logged; it and any reply of another type both fall through to
            // the null return.
            if (responseNew instanceof CmdError)
                log.error(((CmdError) responseNew).getErrorText());
            else
                if (responseNew instanceof CmdDirectoryData)
                    return ((CmdDirectoryData) responseNew).getTreeModel();
        }

        return null;
    }
}
