package com.sap.sdm.is.cs.session.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.is.cs.session.common.CmdLoginAcceptedXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;

/**
 * Implements <code>CmdLoginAcceptedXMLizer</code> for XML.
 * The XML representation of the command looks like this:<br><br>
 * <code>&lt;LoginAccepted&gt;&lt;SessionID&gt;<i>sessionID</i>
 * &lt;/SessionID&gt;&lt;APIVersion&gt;<i>apiServerVersion</i>
 * &lt;/APIVersion&gt;&lt;/LoginAccepted&gt;</
 * code>
 */
public class CmdLoginAcceptedXMLizerXML
    extends CmdLoginAcceptedXMLizer
{

  /****************************  instance variables  **************************/

  /** Class instance. */
  private static final CmdLoginAcceptedXMLizer INSTANCE;

  /****************************  Class constructor  ***************************/

  static {
    // The instance is created once in the static initializer and shared, so this class must hold
    // no per-call state.
    INSTANCE = new CmdLoginAcceptedXMLizerXML();
  }

  /***************************  Instance constructor  *************************/

  private CmdLoginAcceptedXMLizerXML() { };

  /*******************************  getInstance  *******************************/

  /**
   * Gets instance of <code>CmdLoginAcceptedXMLizerXML</code>.
   *
   * @return instance of <code>CmdLoginAcceptedXMLizerXML</code>.
   */
  public static CmdLoginAcceptedXMLizer getInstance() {
    return INSTANCE;
  }

  /***************************  fromXMLString  *********************************/

  /**
   * Reconstructs <code>CmdIF</code> from an XML string.
   *
   * @param  input  the XML string to transform
   *
   * @return reconstructed <code>CmdLoginAcceptedCmdIF</code>
   *
   * @throws CmdReconstructionException
   *             if reconstruction of this command failed. The exception
   *             contains a reason.
   */
  public CmdIF fromXMLString(final String input)
      throws CmdReconstructionException {
    // Parse XMLElementIF from input.
    XMLElementIF element;
    // The parser may return null for input it cannot use; that case is reported as a
    // reconstruction failure and not as a null result.
    element = XMLizerXML.parse(input);

    // If element is null, throw a CmdReconstructionException.
    if (element == null) {
      final StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
          .append("CmdLoginAcceptedXMLizerXML could not get ")
          .append("XMLElementIF element.")
          .append("\nXMLElementIF element is null.");
      throw new CmdReconstructionException(sbErrMsg.toString());
    }


    // variables for the command
    String sessionID = null;
    // Both values stay null when their child elements are absent; the command is still created
    // with the nulls.
    String apiServerVersion = null;

    // Compare element name with known string.
    // If it matches constract the CMD
    if (element
        .getName()
        .equals("LoginAccepted")) {
      XMLElementIteratorIF iterator;
      iterator = element.getXMLSubElements();

      // Children are read in any order and unknown names are ignored. A repeated SessionID or
      // APIVersion replaces the earlier value, so the last one wins.
      while (iterator.hasNextXMLElement()) {
        XMLElementIF subElement;
        subElement = iterator.getNextXMLElement();

        // If sub element is <SessionID> then get value.
        if (subElement
            .getName()
            .equals("SessionID")) {
          // Only the first matching name is taken for each child, because the checks are chained
          // with else.
          sessionID = subElement.getContent();
        } else
        // If sub element is <APIVersion> then get value.
        if (subElement
            .getName()
            .equals("APIVersion")) {
          apiServerVersion = subElement.getContent();
        }
      }
      return CmdFactory.createCmdLoginAccepted(sessionID, apiServerVersion);
    } else {
      // <LoginAccepted> not found. Throw a CmdReconstructionException.
      final StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg
          .append("CmdLoginAcceptedXMLizerXML does not ")
          .append("recognize this command. The XMLElementIf name is: \"")
          .append(element.getName())
          .append("\", but \"")
          .append("LoginAccepted")
          .append("\" is expected.");
      // A wrong root name is an error here, while the CloseSession and Reopen XMLizers return null
      // in the same case.
      throw new CmdReconstructionException(sbErrMsg.toString());
    }
  }
}
