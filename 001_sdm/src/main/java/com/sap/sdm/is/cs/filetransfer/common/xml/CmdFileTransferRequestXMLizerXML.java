package com.sap.sdm.is.cs.filetransfer.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferRequest;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferRequestXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/** Reconstructs a CmdFileTransferRequest from its XML representation. */
public class CmdFileTransferRequestXMLizerXML extends CmdFileTransferRequestXMLizer {

  // Singleton instance
  private static final CmdFileTransferRequestXMLizerXML instance = new CmdFileTransferRequestXMLizerXML();

  /** Constructs a CmdFileTransferRequestXMLizerXML. */
  private CmdFileTransferRequestXMLizerXML() {
  }

  /**
  * Gets the singleton instance. There can only be one instance of this
  * class.
  * @return the CmdFileTransferRequestXMLizerXML instance.
  */
  public static CmdFileTransferRequestXMLizerXML getInstance() {
    return instance;
  }


  /**
  * This method recreates a CmdFileTransferRequest from a xml.
  * @param xmlString is the <code>String</code> containing the xml
  * representing a command.
  * @return the reconstructed CmdIF.
  * @exception com.sap.sdm.is.cs.cmd.CmdReconstructionException
  * thrown if the command could not be reconstructed.
  */

  public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
    XMLElementIF element;

    // Get an XMLElementIF object from the passed String
    element = XMLizerXML.parse(xmlString);
    if (element == null) {
      StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
      .append("CmdFileTransferRequestXMLizerXML could not get ")
      .append("XMLElementIF element.")
      .append("\nXMLElementIF element is null.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }

    // The transfer request uses the short attribute names afp, fn and fs, which the writer side
    // must produce unchanged.
    if (element.getName().equals("FileTransferRequest")) {
      String absoluteFilePath = null;
      String fileName = null;
      long fileSize = 0;
      // All three attributes share one try block; a failure on afp or fn leaves the later fields
      // at null and 0.
      try {
        // Get the absoluteFilePath
        absoluteFilePath = element.getAttrString("afp");
        fileName = element.getAttrString("fn");
        // A non-numeric fs throws NumberFormatException, which is not an XMLException, so it
        // escapes this method uncaught.
        fileSize = Long.parseLong(element.getAttrString("fs"));
      } catch (XMLException xmlEx) {
        // intentionally ignored
      }
      // The returned command may carry null path or name and a size of 0 when attributes were
      // missing.
      return new CmdFileTransferRequest(absoluteFilePath, fileName, fileSize);
    }
    else {
      // wrong element name
      StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
      .append("CmdFileTransferRequestXMLizerXML does not ")
      .append("recognize this command. The XMLElementIf name is: \"")
      .append(element.getName())
      .append("\", but \"")
      .append("FileTransferRequest")
      .append("\" is expected.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }
  }
}
