package com.sap.sdm.is.cs.session.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.is.cs.session.common.CmdSessionXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;

/**
 * This class is the XML variant of CmdSessionXMLizer.
 * It provides a singleton instance which is used to map session commands from
 * XML format to the corresponding session command objects.
 * For a general documentation about CmdSessionXMLizer please see
 * class CmdSessionXMLizer.
 */
public class CmdSessionXMLizerXML
    extends CmdSessionXMLizer
{

  /******************* instance variable **************************************/

  /** Class variable. */
  private static final CmdSessionXMLizer INSTANCE =
      new CmdSessionXMLizerXML();

  /***********************  constructor   ***************************************/

  private CmdSessionXMLizerXML() { }

  /**************************** getInstance ***********************************/

  /**
   * Gets singleton instance.
   *
   * @return class instance
   */
  public static CmdSessionXMLizer getInstance() {
    return INSTANCE;
  }

  /***************************  fromXMLString  *********************************/

  /**
   * Transforms an XML string to CmdIF.
   *
   * @param  input  The input string for the transformation.
   *
   * @return reconstructed CmdIF
   *
   * @throws CmdReconstructionException
   *             if reconstruction of this command failed. The exception
   *             contains a reason.
   */
  public CmdIF fromXMLString(final String input)
      throws CmdReconstructionException {
    // Parse XMLElementIF from input.
    XMLElementIF element;
    element = XMLizerXML.parse(input);

    // If element is null, throw a CmdReconstructionException.
    if (element == null) {
      // A null parse result is reported as a failure before any child elements are read.
      final StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
          .append("CmdSessionXMLizerXML could not get ")
          .append("XMLElementIF element.")
          .append("\nXMLElementIF element is null.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }

    // Create data object variable.
    String sessionID;
    sessionID = null;

    XMLElementIteratorIF it;
    // The SessionID is collected before the root name is checked, because all five session
    // commands share this one child layout.
    it = element.getXMLSubElements();

    // Children may appear in any order and unknown ones are ignored; a repeated SessionID is
    // overwritten, so the last one wins.
    while (it.hasNextXMLElement()) {
      XMLElementIF elem;
      elem = it.getNextXMLElement();
      if (elem.getName().equals("SessionID")) {
        sessionID = elem.getContent();
      }
    }

    // Each root name below maps to one factory method. A name added to the protocol needs its own
    // check here, or it falls through to the exception.
    if (element.getName().equals("CloseConnection")) {
      return CmdFactory.createCmdCloseConnection(sessionID);
    }

    if (element.getName().equals("CloseSession")) {
      return CmdFactory.createCmdCloseSession(sessionID);
    }

    // CloseSessionAcc and ReopenAccepted are also decoded by their own XMLizers; this class
    // handles them too, but throws on unknown names where those classes return null.
    if (element.getName().equals("CloseSessionAcc")) {
      return CmdFactory.createCmdCloseSessionAccepted(sessionID);
    }

    if (element.getName().equals("ReopenConnection")) {
      return CmdFactory.createCmdReopenConnection(sessionID);
    }

    if (element.getName().equals("ReopenAccepted")) {
      return CmdFactory.createCmdReopenConnectionAccepted(sessionID);
    }

    final StringBuffer sbErrMsg = new StringBuffer();
    sbErrMsg
        .append("CmdSessionXMLizerXML does not ")
        .append("recognize this command. The XMLElementIf element with name \"")
        .append(element.getName())
        .append("\" is unknown.");
    // This is reached only when no known root name matched, so the exception marks an unsupported
    // command and not a parse error.
    throw new CmdReconstructionException(sbErrMsg.toString());

  }

}
