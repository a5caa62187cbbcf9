package com.sap.sdm.is.cs.session.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.session.common.CmdLogoffAccepted;
import com.sap.sdm.is.cs.session.common.CmdLogoffAcceptedXMLizer;
import com.sap.sdm.xml.XMLElementIF;

/**
 * This class reconstructs a CmdLogoffAccepted object from XML string.
 */
public class CmdLogoffAcceptedXMLizerXML
    extends CmdLogoffAcceptedXMLizer
{

  /****************************  instance variables  **************************/

  /** Class instance. */
  private static final CmdLogoffAcceptedXMLizer INSTANCE;

  /****************************  Class constructor  ***************************/

  static {
    // The instance is created once in the static initializer and shared among all callers.
    INSTANCE = new CmdLogoffAcceptedXMLizerXML();
  }

  /***************************  Instance constructor  *************************/

  private CmdLogoffAcceptedXMLizerXML() { };

  /*******************************  getInstance  *******************************/

  /**
   * Gets instance of <code>CmdLogoffAcceptedXMLizerXML</code>.
   *
   * @return instance of <code>CmdLogoffAcceptedXMLizerXML</code>.
   */
  public static CmdLogoffAcceptedXMLizer getInstance() {
    return INSTANCE;
  }

  /***************************  fromXMLString  *********************************/

  /**
   * Reconstructs <code>CmdLogoffAccepted</code> from an XML string.
   *
   * @param  xmlString  the XML string to transform
   *
   * @return reconstructed <code>CmdLogoffAcceptedCmdIF</code>
   *
   * @throws CmdReconstructionException
   *             if reconstruction of this command failed. The exception
   *             contains a reason.
   */
  public CmdIF fromXMLString(final String xmlString)
      throws CmdReconstructionException {
    // Parse XMLElementIF from input.
    XMLElementIF element;
    // A null parse result becomes an exception, so a null command never reaches the caller.
    element = XMLizerXML.parse(xmlString);

    // If element is null, throw a CmdReconstructionException.
    if (element == null) {
      final StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
          .append("CmdLogoffAcceptedXMLizerXML could not get ")
          .append("XMLElementIF element.")
          .append("\nXMLElementIF element is null.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }

    // Compare element name with known string.
    // If it matches constract the command
    if (element.getName().equals("LogoffAccepted")) {
      // The command carries no data, so child elements and attributes of the root are ignored and
      // only the root name is checked.
      return new CmdLogoffAccepted();
    } else {
      // <LogoffAccepted> not found. Throw a CmdReconstructionException.
      final StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
          .append("CmdLogoffAcceptedXMLizerXML does not ")
          .append("recognize this command. The XMLElementIf name is: \"")
          .append(element.getName())
          .append("\", but \"")
          .append("LogoffAccepted")
          .append("\" is expected.");
      // A root with any other name fails with the name that was found, so a caller can tell which
      // command arrived in its place.
      throw new CmdReconstructionException(sbErrMsg.toString());
    }
  }
}
