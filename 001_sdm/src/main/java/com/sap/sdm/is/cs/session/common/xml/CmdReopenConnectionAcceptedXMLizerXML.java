package com.sap.sdm.is.cs.session.common.xml;

import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.is.cs.session.common.CmdReopenConnectionAccepted;
import com.sap.sdm.is.cs.session.common.CmdReopenConnectionAcceptedXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;

/**
 * This class is the XML variant of CmdReopenConnectionAcceptedXMLizer. It
 * provides a singleton instance which is used to map a corresponding
 * CmdReopenConnectionAccepted object from XML format to an
 * CmdReopenConnectionAccepted object. For a general documentation about
 * CmdReopenConnectionAcceptedXMLizer please see class
 * CmdReopenConnectionAcceptedXMLizer.
 */
public class CmdReopenConnectionAcceptedXMLizerXML
    extends CmdReopenConnectionAcceptedXMLizer {

  /******************* instance variable **************************************/

  /** Class variable. */
  private static final CmdReopenConnectionAcceptedXMLizer
      INSTANCE = new CmdReopenConnectionAcceptedXMLizerXML();

  /*********************** constructor ***************************************/

  private CmdReopenConnectionAcceptedXMLizerXML() {
  }

  /**************************** getInstance ***********************************/

  /** Gets singleton instance.
   *
   *  @return  class instance
   */
  public static CmdReopenConnectionAcceptedXMLizer getInstance() {
    // The single shared instance is created during class initialization.
    return INSTANCE;
  }

  /***************************  fromXMLString  *********************************/

  /**
   * Makes reverse mapping as described in class
   * CmdReopenConnectionAcceptedXMLizer.
   *
   * @param input string to be transformed.
   *
   * @throws Exception
   *             Most exceptions which may occur are excpetions of type
   *             <code>XMLException</code>.  However, this interface does not
   *             define a specialized type, specialized exceptionhandling, e.g.
   *             categorized by problem type, should not be done.
   */
  public CmdReopenConnectionAccepted fromXMLString(final String input)
      throws Exception {

    // Parse input.
    XMLElementIF element;
    // A null parse result is treated as empty input and yields null instead of an exception.
    element = XMLizerXML.parse(input);

    // Check for null.
    if (element == null) {
      // Parse error, input is empty.
      return null;
    }

    // Create data object variable.
    String sessionID;
    // Stays null when no SessionID child appears, and the command is created anyway.
    sessionID = null;

    // Check root element.
    if (element.getName().equals("ReopenAccepted")) {
      XMLElementIteratorIF it;
      it = element.getXMLSubElements();

      // Unknown children are skipped; with repeated SessionID elements the last content is used.
      while (it.hasNextXMLElement()) {
        XMLElementIF elem;
        elem = it.getNextXMLElement();
        if (elem.getName().equals("SessionID")) {
          sessionID = elem.getContent();
        }
      }
      // A missing SessionID gives a command with a null session ID, so callers must check it.
      return CmdFactory.createCmdReopenConnectionAccepted(sessionID);
    }

    // Is no CmdReopenConnectionAccepted.
    return null;
  }
}
