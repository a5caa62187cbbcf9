package com.sap.sdm.is.cs.session.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.session.common.CmdLogoffRequest;
import com.sap.sdm.is.cs.session.common.CmdLogoffRequestXMLizer;
import com.sap.sdm.xml.XMLElementIF;

/**
 * This class reconstructs a CmdLogoffRequest object from XML string.
 */
public class CmdLogoffRequestXMLizerXML
    extends CmdLogoffRequestXMLizer
{

  /****************************  instance variables  **************************/

  /** Class instance. */
  private static final CmdLogoffRequestXMLizer INSTANCE;

  /****************************  Class constructor  ***************************/

  static {
    // The instance is created once in the static initializer and shared, so the parser keeps no
    // state between calls.
    INSTANCE = new CmdLogoffRequestXMLizerXML();
  }

  /***************************  Instance constructor  *************************/

  private CmdLogoffRequestXMLizerXML() { };

  /*******************************  getInstance  *******************************/

  /**
   * Gets instance of <code>CmdLogoffRequestXMLizerXML</code>.
   *
   * @return instance of <code>CmdLogoffRequestXMLizerXML</code>.
   */
  public static CmdLogoffRequestXMLizer getInstance() {
    return INSTANCE;
  }

  /***************************  fromXMLString  *********************************/

  /**
   * Reconstructs <code>CmdLogoffRequest</code> from an XML string.
   *
   * @param  xmlString  the XML string to transform
   *
   * @return reconstructed <code>CmdLogoffRequestCmdIF</code>
   *
   * @throws CmdReconstructionException
   *             if reconstruction of this command failed. The exception
   *             contains a reason.
   */
  public CmdIF fromXMLString(final String xmlString)
      throws CmdReconstructionException {
    // Parse XMLElementIF from input.
    XMLElementIF element;
    // A null parse result is reported as a failure instead of being returned as null.
    element = XMLizerXML.parse(xmlString);

    // If element is null, throw a CmdReconstructionException.
    if (element == null) {
      final StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
          .append("CmdLogoffRequestXMLizerXML could not get ")
          .append("XMLElementIF element.")
          .append("\nXMLElementIF element is null.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }

    // Compare element name with known string.
    // If it matches constract the command
    if (element.getName().equals("LogoffRequest")) {
      // Create command and return.
      return new CmdLogoffRequest();
    } else {
      // <LogoffRequest> not found. Throw a CmdReconstructionException.
      final StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
          .append("CmdLogoffRequestXMLizerXML does not ")
          .append("recognize this command. The XMLElementIf name is: \"")
          .append(element.getName())
          .append("\", but \"")
          .append("LogoffRequest")
          .append("\" is expected.");
      // Any other root name raises this exception with the received name included, to help tell
      // mixed-up commands apart.
      throw new CmdReconstructionException(sbErrMsg.toString());
    }
  }
}
