package com.sap.sdm.is.cs.filetransfer.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.filetransfer.common.CmdFilePackageAccepted;
import com.sap.sdm.is.cs.filetransfer.common.CmdFilePackageAcceptedXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * Reconstructs a CmdFilePackageAccepted from its XML representation.
 */
public class CmdFilePackageAcceptedXMLizerXML extends CmdFilePackageAcceptedXMLizer {
  //singleton instance
  private static final CmdFilePackageAcceptedXMLizer INSTANCE = new CmdFilePackageAcceptedXMLizerXML();

  /** Constructs a CmdFilePackageAcceptedXMLizerXML. */
  private CmdFilePackageAcceptedXMLizerXML() {
  }

  /**
  * Gets the singleton instance. There can only be one instance of this
  * class.
  * @return the CmdFilePackageAcceptedXMLizerXML instance.
  */
  public static CmdFilePackageAcceptedXMLizer getInstance() {
    return INSTANCE;
  }

  /**
  * This method recreates a CmdFilePackageAccepted from a xml.
  * @param input is the <code>String</code> containing the xml
  * representing a command.
  * @return the reconstructed CmdIF.
  * @exception com.sap.sdm.is.cs.cmd.CmdReconstructionException thrown if the
  * Command could not be reconstructed.
  */

  public CmdIF fromXMLString(String input) throws CmdReconstructionException {
    XMLElementIF element;

    // get an XMLElementIF object from the passed String
    element = XMLizerXML.parse(input);
    // Guarding null here keeps the later getName call from throwing a NullPointerException.
    if (element == null) {
      StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
      .append("CmdFilePackageAcceptedXMLizerXML could not get ")
      .append("XMLElementIF element ")
      .append("\nXMLElementIF element is null.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }
    String filename=null;

    // Only the root name is checked here; the name attribute is optional.
    if (element.getName().equals("FilePackageAccepted")) {
      try{
        // get filename
        filename = element.getAttrString("name");
      } catch (XMLException xe) 
      {
        // A missing or unreadable name attribute does not fail reconstruction; the command is
        // built with a null file name instead.
        filename = null;
      }

      // This return is reached both with a parsed name and with null, so CmdFilePackageAccepted
      // must tolerate a null name.
      return new CmdFilePackageAccepted(filename);
    }
    else {
      // A wrong root element is the only case that throws; attribute problems never do.
      StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
      .append("CmdFilePackageAcceptedXMLizerXML does not ")
      .append("recognize this command. The XMLElementIf name is: \"")
      .append(element.getName())
      .append("\", but \"")
      .append("FilePackageAccepted")
      .append("\" is expected.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }
  }
}
