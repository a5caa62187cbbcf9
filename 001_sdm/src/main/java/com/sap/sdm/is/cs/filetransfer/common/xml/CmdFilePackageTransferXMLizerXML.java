package com.sap.sdm.is.cs.filetransfer.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.filetransfer.common.CmdFilePackageTransfer;
import com.sap.sdm.is.cs.filetransfer.common.CmdFilePackageTransferXMLizer;
import com.sap.sdm.is.security.Base64;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;

import java.util.ArrayList;
import java.util.List;

/** Reconstructs a CmdFilePackageTransfer from its XML representation. */
public class CmdFilePackageTransferXMLizerXML extends CmdFilePackageTransferXMLizer {

  // Singleton instance
  private static final CmdFilePackageTransferXMLizer INSTANCE = new CmdFilePackageTransferXMLizerXML();

  /** Constructs a CmdFilePackageTransferXMLizerXML. */
  private CmdFilePackageTransferXMLizerXML() {
  }

  /**
  * Gets the singleton instance. There can only be one instance of this
  * class.
  * @return the CmdFilePackageTransferXMLizerXML instance.
  */
  public static CmdFilePackageTransferXMLizer getInstance() {
    return INSTANCE;
  }


  /**
  * This method recreates a CmdFilePackageTransfer from a xml.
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
      .append("CmdFilePackageTransferXMLizerXML could not get ")
      .append("XMLElementIF element ")
      .append("\nXMLElementIF element is null.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }

    String fileName = null;
    int packageNumber;
    boolean lastPackage = false;
    // reply is not reset in the catch block, so it keeps whatever value was read before the
    // failure.
    boolean reply = true;
    List dataArrList = new ArrayList();

      if (element.getName().equals("FilePackageTransfer")) {
        try {
          // Get the fileName
          fileName = element.getAttrString("name");
          packageNumber = element.getAttrInteger("PackNo");
          lastPackage = element.getAttrBoolean("LastPack");
          // The reply attribute is optional and defaults to true; its failure is caught separately
          // so it cannot discard the other attributes.
          try {
              reply = element.getAttrBoolean("reply");
          }
          catch (XMLException xe) {
              reply = true;
          }
          
          // The subXMLElements of this XMLElementIF is an iterator.
          // This iterator can be retrieved by:
          XMLElementIteratorIF subIter = element.getXMLSubElements();
          XMLElementIteratorIF subIterLines;
          XMLElementIF subelement, lineElement;
          
          // Get data
          if (subIter.hasNextXMLElement()) {
            subelement = subIter.getNextXMLElement();
            if (subelement.getName().equals("Data")) {
                subIterLines = subelement.getXMLSubElements();
                if (subIterLines.hasNextXMLElement()) { 
                    while (subIterLines.hasNextXMLElement()) {
                        lineElement = subIterLines.getNextXMLElement();
                        // Sub-elements other than Li are skipped silently; each Li holds one
                        // Base64 line that becomes one byte array, in document order.
                        if (lineElement.getName().equals("Li")) {
                            // Decode data lines to bytes and add the bytes to the dataArr-arraylist
                            dataArrList.add(Base64.decode(lineElement.getContent()));
                        }
                    }
                }
            }
          }
        } catch (XMLException xe) {
          // If name, PackNo or LastPack cannot be read, every field is reset and packageNumber
          // becomes -1, but a command is still returned rather than an exception.
          fileName = null;
          packageNumber = -1;
          lastPackage = false;
          // Lines decoded before the failure are dropped so a partial package is never passed on.
          dataArrList = new ArrayList();
        }
        return new CmdFilePackageTransfer(fileName, packageNumber, lastPackage, reply, dataArrList);
      }
      
      else {
        // wrong element name
        StringBuffer sbErrMsg = new StringBuffer();
        sbErrMsg
        .append("CmdFilePackageTransferXMLizerXML does not ")
        .append("recognize this command. The XMLElementIf name is: \"")
        .append(element.getName())
        .append("\", but \"")
        .append("FilePackageTransfer")
        .append("\" is expected.");
        throw new CmdReconstructionException(sbErrMsg.toString());
      }
    }
  }
