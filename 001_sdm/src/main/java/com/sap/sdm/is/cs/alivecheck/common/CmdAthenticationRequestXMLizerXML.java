/*
 * Converts authentication-request commands to and from an XML root element named
 * "AthenticationRequest", whose attributes carry the password, the description and the hashed
 * flag. toXMLString writes password and description only when they are non-null and always writes
 * the flag. fromXMLString parses the string, checks the root name and reads each attribute on its
 * own, so a read that fails leaves null or false. A single shared instance is handed out by
 * getInstance.
 */
package com.sap.sdm.is.cs.alivecheck.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.ArrayList;
import java.util.List;

/**
 * An XML implementation of the XMLizer for the CmdAthenticationRequest
 * command.
 *
 *
 * @see com.sap.sdm.is.cs.cmd.CmdXMLizer
 */
public class CmdAthenticationRequestXMLizerXML extends CmdAthenticationRequestXMLizer {
    /**
     * Both methods use these attribute names, so renaming one stops strings written under the old
     * name from being read back.
     */
    protected static final String passwordAttr = "p";
    protected static final String descriptionAttr = "d";
    protected static final String hashedAttr = "h";

    private static final CmdAthenticationRequestXMLizerXML instance =
      new CmdAthenticationRequestXMLizerXML();

    private CmdAthenticationRequestXMLizerXML() {
    }

    public static CmdAthenticationRequestXMLizerXML getInstance() {
        return instance;
    }


    /**
     * Gives an XML String representation of the command.
     * @param cmdIF an interface type of the current command.
     * @return a string representation of the command in XML.
     */
    public String toXMLString(CmdIF cmdIF) {
        CmdAthenticationRequest cmdAuthentication = (CmdAthenticationRequest)cmdIF;
        StringXMLizerFactory factory = StringXMLizerFactory.getInstance();
        List attributes = new ArrayList();
        List values = new ArrayList();
        // Attribute and value are added together, keeping both lists index-aligned; with a null
        // password and a null description, only the h pair is added.
        if (cmdAuthentication.getPassword() != null) {
          attributes.add(passwordAttr);
          values.add(cmdAuthentication.getPassword());
        }
        if (cmdAuthentication.getDescription() != null) {
          attributes.add(descriptionAttr);
          values.add(cmdAuthentication.getDescription());
        }
        // Written every time, as "true" or "false" through String.valueOf.
        attributes.add(hashedAttr);
        values.add(String.valueOf(cmdAuthentication.isHashed()));
        // The arrays are sized from the lists, so attribute i pairs with value i when handed to
        // the StringXMLizer.
        String[] attributeArr = new String[attributes.size()];
        String[] valueArr = new String[values.size()];
        attributes.toArray(attributeArr);
        values.toArray(valueArr);
        // This root name must match the literal checked in fromXMLString and the key under which
        // AliveCheckerInitializer registers this XMLizer.
        StringXMLizer sXML = factory.createStringXMLizer("AthenticationRequest", attributeArr, valueArr);
        sXML.endRootElem();
        return sXML.getString();
    }

    /**
     * Creates a command object from an XML String representation
     * @param xmlStr the XML string representation.
     * @return a <code>CmdIF</code> representation of the command.
     */
    public CmdIF fromXMLString(String xmlStr) throws CmdReconstructionException {
	  XMLElementIF element = XMLizerXML.parse(xmlStr);
	  // A null parse result is turned into a CmdReconstructionException before getName is called
	  // on it.
	  if (element == null) {
		  StringBuffer sbErrMsg = new StringBuffer();
		  sbErrMsg.append("CmdAthenticationRequestXMLizerXML could not get ").append("XMLElementIF element.");
		  sbErrMsg.append("\nXMLElementIF element is null.");
		  throw new CmdReconstructionException(sbErrMsg.toString());
	  }
          if (element.getName().equals("AthenticationRequest")) {
            String password = null;
            String description = null;
            boolean hashed = false;
            // Each read has its own catch, so an XMLException on one attribute keeps that variable
            // at its default (null, null or false) without losing the others.
            try {
              password = element.getAttrString(passwordAttr);
            } catch (XMLException xmlEx) {
            }
            try {
              description = element.getAttrString(descriptionAttr);
            } catch (XMLException xmlEx) {
            }
            try {
              hashed = element.getAttrBoolean(hashedAttr);
            } catch (XMLException xmlEx) {
            }
            return AliveCheckerCmdFactory.getInstance().createCmdAthenticationRequest(password, description, hashed);
          }
          else {
            // Any other root name is rejected, with a message that shows both the name found and
            // the name expected.
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdAthenticationRequestXMLizerXML does not ").append("recognize this command.");
            sbErrMsg.append(" The XMLElementIf name is: \"").append(element.getName());
            sbErrMsg.append("\", but \"").append("AthenticationRequest").append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
          }
    }
}
