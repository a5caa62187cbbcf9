package com.sap.sdm.is.cs.alivecheck.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * An XML implementation of the XMLizer for the CmdPong
 * command.
 *
 *
 * @see com.sap.sdm.is.cs.cmd.CmdXMLizer
 */
public class CmdPongXMLizerXML extends CmdPongXMLizer {

    /**
     * Created eagerly with a private constructor, so getInstance always returns the same non-null
     * XMLizer.
     */
    private static final CmdPongXMLizerXML instance =
      new CmdPongXMLizerXML();

    private CmdPongXMLizerXML() {
    }

    public static CmdPongXMLizerXML getInstance() {
        return instance;
    }


    /**
     * Gives an XML String representation of the command.
     * @param cmdIF an interface type of the current command.
     * @return a string representation of the command in XML.
     */
    public String toXMLString(CmdIF cmdIF) {
        CmdPong cmdP = (CmdPong)cmdIF;
        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
          element = factory.createXMLElement();
          element.setName(cmdP.getMyName());

        try {
          // Pong carries no data, so the XML is an empty element named Pong; a write failure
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
		  sbErrMsg.append("CmdPongXMLizerXML could not get ").append("XMLElementIF element.");
		  sbErrMsg.append("\nXMLElementIF element is null.");
		  throw new CmdReconstructionException(sbErrMsg.toString());
	  }
          // Only an element named exactly Pong is accepted; anything else raises
          // CmdReconstructionException naming both values.
          if (element.getName().equals(CmdPong.NAME)) {
             return AliveCheckerCmdFactory.getInstance().createCmdPong();
          }
          else {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdPongXMLizerXML does not ").append("recognize this command.");
            sbErrMsg.append(" The XMLElementIf name is: \"").append(element.getName());
            sbErrMsg.append("\", but \"").append(CmdPong.NAME).append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
          }
    }
}
