package com.sap.sdm.is.cs.filetransfer.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferResponse;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferResponseXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * Reconstructs a CmdFileTransferResponse from its XML representation, read from the fn and fs
 * attributes.
 */
public class CmdFileTransferResponseXMLizerXML extends CmdFileTransferResponseXMLizer {

  // Singleton instance
  private static final CmdFileTransferResponseXMLizerXML instance = new CmdFileTransferResponseXMLizerXML();

  /** Constructs a CmdFileTransferResponseXMLizerXML. */
  private CmdFileTransferResponseXMLizerXML() {
  }

  /**
  * Gets the singleton instance. There can only be one instance of this
  * class.
  * @return the CmdFileTransferResponseXMLizerXML instance.
  */
  public static CmdFileTransferResponseXMLizerXML getInstance() {
    return instance;
  }


  /**
  * This method recreates a CmdFileTransferResponse from a xml.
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
      .append("CmdFileTransferResponseXMLizerXML could not get ")
      .append("XMLElementIF element.")
      .append("\nXMLElementIF element is null.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }

    if (element.getName().equals("FileTransferResponse")) {
      // declare variables
      String remoteFilePath = null;
      long remoteFileSize = 0;
      // A missing fn leaves both values at null and 0; a missing fs leaves the parsed path with
      // size 0.
      try {
          // get filepaths and transfer-filesizes
        remoteFilePath = element.getAttrString("fn");
        // Only XMLException is caught, so a non-numeric fs surfaces as a NumberFormatException to
        // the caller.
        remoteFileSize = Long.parseLong(element.getAttrString("fs"));
      } catch (XMLException xmlEx) {
        // intentionally ignored
      }
      // A response is built even when its attributes are absent.
      return new CmdFileTransferResponse(remoteFilePath, remoteFileSize);
    }
    else {
      // wrong element name
      StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
      .append("CmdFileTransferResponseXMLizerXML does not ")
      .append("recognize this command. The XMLElementIf name is: \"")
      .append(element.getName())
      .append("\", but \"")
      .append("FileTransferResponse")
      .append("\" is expected.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }
  }
}
