package com.sap.sdm.is.cs.session.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.is.cs.session.common.CmdLoginRequestXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * Implements <code>CmdLoginRequestXMLizer</code> for XML.
 * The CmdLoginRequest object is read from a <code>LoginRequest</code>
 * element with the optional attributes <code>r</code> (role),
 * <code>p</code> (password), <code>d</code> (description),
 * <code>v</code> (GUI version), <code>h</code> (hashed) and
 * <code>ew</code> (password exception wanted).
 */
public class CmdLoginRequestXMLizerXML
    extends CmdLoginRequestXMLizer
{

  /****************************  instance variables  **************************/

  /** Class instance. */
  private static final CmdLoginRequestXMLizer INSTANCE;

  /****************************  Class constructor  ***************************/

  static {
    // The instance is created once and shared, so the parsing below must keep all state in local
    // variables.
    INSTANCE = new CmdLoginRequestXMLizerXML();
  }

  /***************************  Instance constructor  *************************/

  private CmdLoginRequestXMLizerXML() { };

  /*******************************  getInstance  *******************************/

  /**
   * Gets instance of <code>CmdLoginRequestXMLizerXML</code>.
   *
   * @return instance of <code>CmdLoginRequestXMLizerXML</code>.
   */
  public static CmdLoginRequestXMLizer getInstance() {
    return INSTANCE;
  }

  /***************************  fromXMLString  *********************************/

  /**
   * Reconstructs <code>CmdLoginRequest</code> from an XML string.
   *
   * @param  xmlString  the XML string to transform
   *
   * @return reconstructed <code>CmdLoginRequestCmdIF</code>
   *
   * @throws CmdReconstructionException
   *             if reconstruction of this command failed. The exception
   *             contains a reason.
   */
  public CmdIF fromXMLString(final String xmlString)
      throws CmdReconstructionException {
    // Parse XMLElementIF from input.
    XMLElementIF element;
    // A null parse result is reported as a reconstruction failure and never passed on as a null
    // command.
    element = XMLizerXML.parse(xmlString);

    // If element is null, throw a CmdReconstructionException.
    if (element == null) {
      final StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
          .append("CmdLoginRequestXMLizerXML could not get ")
          .append("XMLElementIF element.")
          .append("\nXMLElementIF element is null.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }

    // Compare element name with known string.
    // If it matches constract the CMD
    if (element.getName().equals("LoginRequest")) {
      // Declare command properties.
      String role = null;
      // The values live in attributes and not in child elements, so a missing attribute only
      // leaves its default in place.
      String password = null;
      String description = null;
      String guiVersion = null;
      boolean hashed = false;
      boolean pwExceptionWanted = false;

      // Try to get command properties.
      try
      { role = element.getAttrString("r"); }
      catch (final XMLException xe)
      { /* Value remains "null". */ }

      // Each attribute is read in its own try block so that one missing or malformed attribute
      // does not discard the ones read before it.
      try
      { password =
            element.getAttrString("p");
      } catch (final XMLException xe)
      { /* Value remains "null". */ }

      try
      { description = element.getAttrString(
            "d");
      } catch (final XMLException xe)
      { /* Value remains "null". */ }

      try
      { guiVersion = element.getAttrString(
          "v");
      } catch (final XMLException xe)
      { /* Value remains "null". */ }

      // A missing or unparsable "h" leaves hashed false, so the password is then treated as not
      // hashed.
      try
      { hashed = element.getAttrBoolean(
          "h");
      } catch (final XMLException xe)
      { /* Value remains "false". */ }

      // A missing or unparsable "ew" leaves the flag false, so no password exception is requested.
      try
      { pwExceptionWanted = element.getAttrBoolean(
          "ew");
      } catch (final XMLException xe)
      { /* Value remains "false". */ }

      // Create command and return.
      return CmdFactory.createCmdLoginRequest(
          guiVersion,
          role,
          password,
          hashed,
          description,
          pwExceptionWanted);
    } else {
      // <LoginRequest> not found. Throw a CmdReconstructionException.
      final StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
          .append("CmdLoginRequestXMLizerXML does not ")
          .append("recognize this command. The XMLElementIf name is: \"")
          .append(element.getName())
          .append("\", but \"")
          .append("LoginRequest")
          .append("\" is expected.");
      // Only a LoginRequest root is accepted; any other name ends in this exception with the name
      // that was found.
      throw new CmdReconstructionException(sbErrMsg.toString());
    }
  }
}
