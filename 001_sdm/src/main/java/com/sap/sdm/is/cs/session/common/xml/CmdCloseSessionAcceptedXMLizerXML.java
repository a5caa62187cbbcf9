package com.sap.sdm.is.cs.session.common.xml;

import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.session.common.CmdCloseSessionAccepted;
import com.sap.sdm.is.cs.session.common.CmdCloseSessionAcceptedXMLizer;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;

/**
 * This class is the XML variant of CmdCloseSessionAcceptedXMLizer.
 * It provides a singleton instance which is used to map a corresponding
 * CmdCloseSessionAccepted object from XML format to an
 * CmdCloseSessionAccepted object.
 * For a general documentation about CmdCloseSessionAcceptedXMLizer please see
 * class CmdCloseSessionAcceptedXMLizer.
 */
public class CmdCloseSessionAcceptedXMLizerXML
    extends CmdCloseSessionAcceptedXMLizer
{

  /******************* instance variable **************************************/

  /** Class variable. */
  private static final CmdCloseSessionAcceptedXMLizer INSTANCE =
      new CmdCloseSessionAcceptedXMLizerXML();

  /***********************  constructor   ***************************************/

  private CmdCloseSessionAcceptedXMLizerXML() { }

  /**************************** getInstance ***********************************/

  /**
   * Gets singleton instance.
   *
   * @return class instance
   */
  public static CmdCloseSessionAcceptedXMLizer getInstance() {
    // The single instance is created during class initialization, so every caller shares the same
    // stateless object.
    return INSTANCE;
  }

  /***************************  fromXMLString  *********************************/

  /**
   * Makes reverse mapping as described in class CmdCloseSessionAcceptedXMLizer.
   *
   * @param  input string to be transformed.
   * @throws Exception Most exceptions which may occur are excpetions
   *         of type <code>XMLException</code>.
   *         However, this interface does not define a specialized type,
   *         specialized exceptionhandling, e.g. categorized by problem type,
   *         should not be done.
   */
  public CmdCloseSessionAccepted fromXMLString(final String input)
      throws Exception {

    // Parse input.
    XMLElementIF element;
    // A null result from the parser is treated as empty input; this method then returns null
    // instead of throwing, unlike the login and logoff XMLizers.
    element = XMLizerXML.parse(input);

    // Check for null.
    if (element == null) {
      // Parse error, input is empty.
      return null;
    }

    // Create data object variable.
    String sessionID;
    // Stays null when no SessionID child is present, and the command is still created with a null
    // session ID.
    sessionID = null;

    // Check root element.
    if (element.getName().equals("CloseSessionAcc")) {
      XMLElementIteratorIF it;
      it = element.getXMLSubElements();

      // All children are scanned and unknown ones are ignored; if SessionID occurs more than once,
      // the last one wins.
      while (it.hasNextXMLElement()) {

        XMLElementIF elem;
        elem = it.getNextXMLElement();
        if (elem.getName().equals("SessionID")) {
          sessionID = elem.getContent();
        }
      }
      // The command is built even when SessionID was missing, so callers must handle a null
      // session ID.
      return CmdFactory.createCmdCloseSessionAccepted(sessionID);
    }

    // Is no CmdCloseSessionAccepted
    return null;
  }
}
