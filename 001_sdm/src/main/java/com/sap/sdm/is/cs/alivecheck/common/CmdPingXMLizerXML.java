package com.sap.sdm.is.cs.alivecheck.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * An XML implementation of the XMLizer for the CmdPing
 * command.
 *
 *
 * @see com.sap.sdm.is.cs.cmd.CmdXMLizer
 */
public class CmdPingXMLizerXML extends CmdPingXMLizer {

    /**
     * Created eagerly with a private constructor, so getInstance always returns the same non-null
     * XMLizer.
     */
    private static final CmdPingXMLizerXML instance =
      new CmdPingXMLizerXML();

    private CmdPingXMLizerXML() {
    }

    public static CmdPingXMLizerXML getInstance() {
        return instance;
    }


    /**
     * Gives an XML String representation of the command.
     * @param cmdIF an interface type of the current command.
     * @return a string representation of the command in XML.
     */
    public String toXMLString(CmdIF cmdIF) {
        CmdPing cmdP = (CmdPing)cmdIF;
        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
          element = factory.createXMLElement();
          element.setName(cmdP.getMyName());

        try {
          // Ping carries no data, so the XML is an empty element named Ping; a write failure
          // yields null instead of an exception.
          return XMLWriter.toXMLString(element);
        } catch (IOException ioE) {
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
		  sbErrMsg.append("CmdPingXMLizerXML could not get ").append("XMLElementIF element.");
		  sbErrMsg.append("\nXMLElementIF element is null.");
		  throw new CmdReconstructionException(sbErrMsg.toString());
	  }
          // Only an element named exactly Ping is accepted; anything else raises
          // CmdReconstructionException naming both values.
          if (element.getName().equals(CmdPing.NAME)) {
             return AliveCheckerCmdFactory.getInstance().createCmdPing();
          }
          else {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdPingXMLizerXML does not ").append("recognize this command.");
            sbErrMsg.append(" The XMLElementIf name is: \"").append(element.getName());
            sbErrMsg.append("\", but \"").append(CmdPing.NAME).append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
          }
    }
}
