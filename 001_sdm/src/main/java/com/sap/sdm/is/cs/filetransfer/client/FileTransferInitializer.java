/*
 * Sets up the client side of file transfer. It registers a string XMLizer with the shared XML
 * factory under each file transfer command name, and then builds the post processor for
 * "FileTransferRequest".
 */
package com.sap.sdm.is.cs.filetransfer.client;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.filetransfer.common.CmdFilePackageAcceptedXMLizerString;
import com.sap.sdm.is.cs.filetransfer.common.CmdFilePackageTransferXMLizerString;
import com.sap.sdm.is.cs.filetransfer.common.string.CmdFileOKXMLizerString;
import com.sap.sdm.is.cs.filetransfer.common.string.CmdFileTransferRequestXMLizerString;
import com.sap.sdm.is.cs.filetransfer.common.string.CmdFileTransferResponseXMLizerString;

public final class FileTransferInitializer {
    public static void init()
    {
        // Each name is the key the factory uses to find the XMLizer for that command.
        CmdXMLFactory.getInstance().addXmlizer("FilePackageAccepted", CmdFilePackageAcceptedXMLizerString.getInstance());
        CmdXMLFactory.getInstance().addXmlizer("FilePackageTransfer", CmdFilePackageTransferXMLizerString.getInstance());
        CmdXMLFactory.getInstance().addXmlizer("FileOK",    CmdFileOKXMLizerString.getInstance());
        CmdXMLFactory.getInstance().addXmlizer("FileTransferRequest", CmdFileTransferRequestXMLizerString.getInstance());
        CmdXMLFactory.getInstance().addXmlizer("FileTransferResponse", CmdFileTransferResponseXMLizerString.getInstance());
        // The new instance is not kept here, so any effect of this line comes from the
        // CmdClientPostProcessor constructor given this name.
        new FileTransferClientPostProcessor("FileTransferRequest");
    }
}
