/*
 * Registers, under each file transfer command name, the XMLizer that rebuilds that command in the
 * shared CmdXMLFactory instance, then creates a post processor for file transfer requests. The
 * constructed post processor is not stored anywhere in this class.
 */
package com.sap.sdm.is.cs.filetransfer.server;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.filetransfer.common.string.CmdFileOKXMLizerString;
import com.sap.sdm.is.cs.filetransfer.common.xml.CmdFilePackageAcceptedXMLizerXML;
import com.sap.sdm.is.cs.filetransfer.common.xml.CmdFilePackageTransferXMLizerXML;
import com.sap.sdm.is.cs.filetransfer.common.xml.CmdFileTransferRequestXMLizerXML;
import com.sap.sdm.is.cs.filetransfer.common.xml.CmdFileTransferResponseXMLizerXML;

/**
 * FileTransferInitializer registers the XMLizers of the file transfer commands
 * and the post processor for file transfer requests.
 */

public final class FileTransferInitializer
{
      public static void init()
      {
          
          // Each key equals the root element name its XMLizer accepts, such as
          // FilePackageAccepted; any other element name makes that XMLizer throw
          // CmdReconstructionException.
          CmdXMLFactory.getInstance().addXmlizer("FilePackageAccepted", CmdFilePackageAcceptedXMLizerXML.getInstance());
          CmdXMLFactory.getInstance().addXmlizer("FilePackageTransfer", CmdFilePackageTransferXMLizerXML.getInstance());
          // FileOK is the one command here mapped to the string-package XMLizer rather than the
          // XML one.
          CmdXMLFactory.getInstance().addXmlizer("FileOK", CmdFileOKXMLizerString.getInstance());
          CmdXMLFactory.getInstance().addXmlizer("FileTransferRequest", CmdFileTransferRequestXMLizerXML.getInstance());
          CmdXMLFactory.getInstance().addXmlizer("FileTransferResponse", CmdFileTransferResponseXMLizerXML.getInstance());

          // register post processor for filetransferrequests
         new FileTransferServerPostProcessor("FileTransferRequest");
      }
}
