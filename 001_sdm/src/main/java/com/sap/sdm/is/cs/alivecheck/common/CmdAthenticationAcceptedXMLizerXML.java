package com.sap.sdm.is.cs.alivecheck.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * An XML implementation of the XMLizer for the CmdAthenticationAccepted
 * command.
 *
 *
 * @see com.sap.sdm.is.cs.cmd.CmdXMLizer
 */
public class CmdAthenticationAcceptedXMLizerXML extends CmdAthenticationAcceptedXMLizer {

    /**
     * Created eagerly with a private constructor, so getInstance always returns the same non-null
     * XMLizer.
     */
    private static final CmdAthenticationAcceptedXMLizerXML instance =
      new CmdAthenticationAcceptedXMLizerXML();

    private CmdAthenticationAcceptedXMLizerXML() {
    }

    public static CmdAthenticationAcceptedXMLizerXML getInstance() {
        return instance;
    }


    /**
     * Gives an XML String representation of the command.
     * @param cmdIF an interface type of the current command.
     * @return a string representation of the command in XML.
     */
    public String toXMLString(CmdIF cmdIF) {
        // The cast throws ClassCastException if a command of another type is passed in.
        CmdAthenticationAccepted cmdAuthAccepted = (CmdAthenticationAccepted)cmdIF;
        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element;
        element = factory.createXMLElement();
        element.setName(cmdAuthAccepted.getMyName());

        try {
          // The command carries no data, so the XML is just an empty element named after the
          // command.
          return XMLWriter.toXMLString(element);
        } catch (IOException ioE) {
          // A write failure yields null instead of an exception, so callers must handle a null
          // string.
          return null;
        }
    }

    /**
     * Creates a command object from an XML String representation
     * @param xmlStr the XML string representation.
     * @return a <code>CmdIF</code> representation of the command.
     */
    public CmdIF fromXMLString(String xmlStr) throws CmdReconstructionException {
	  // A null parse result is reported as a reconstruction failure rather than returned.
	  XMLElementIF element = XMLizerXML.parse(xmlStr);
	  if (element == null) {
		  StringBuffer sbErrMsg = new StringBuffer();
		  sbErrMsg.append("CmdAthenticationAccepted could not get ").append("XMLElementIF element.");
		  sbErrMsg.append("\nXMLElementIF element is null.");
		  throw new CmdReconstructionException(sbErrMsg.toString());
	  }
          // The element name must equal NAME exactly; any other root element is rejected with a
          // message showing both names.
          if (element.getName().equals(CmdAthenticationAccepted.NAME)) {
             return AliveCheckerCmdFactory.getInstance().createCmdAthenticationAccepted();
          }
          else {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdAthenticationAccepted does not ").append("recognize this command.");
            sbErrMsg.append(" The XMLElementIf name is: \"").append(element.getName());
            sbErrMsg.append("\", but \"").append(CmdAthenticationAccepted.NAME).append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
          }
    }
}
