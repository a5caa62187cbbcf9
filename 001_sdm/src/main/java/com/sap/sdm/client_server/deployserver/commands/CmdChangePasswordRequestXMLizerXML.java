package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 *
 * This class does the <i>fromXMLString</i> and <i>toXMLString</i> operation
 * for XML implementation of <i>CmdChangePasswordRequestXMLizer</i>
 *
 */

public class CmdChangePasswordRequestXMLizerXML extends CmdChangePasswordRequestXMLizer {
	
	/**
	 * These attribute names are the wire format. Both sides must use the same names, or the
	 * passwords are read back as null.
	 */
	protected static final String XML_OLD_PASSWORD_ATTR = "oldPw";
	protected static final String XML_NEW_PASSWORD_ATTR = "newPw";
	
	/**
	 * The XMLizer holds no state, so one shared instance serves all calls.
	 */
	private static final CmdChangePasswordRequestXMLizer INSTANCE= new CmdChangePasswordRequestXMLizerXML();

	private CmdChangePasswordRequestXMLizerXML() {}

	/**
	 * Method returns the instance of the CmdChangePasswordRequestXMLizer implementation
	 * @return CmdChangePasswordRequestXMLizer the CmdChangePasswordRequestXMLizer implementation
	 */
	public static CmdChangePasswordRequestXMLizer getInstance() {
		return INSTANCE;
	}

	/**
	 * converts a CmdChangePasswordRequest into an XML string
	 * @param cmd A CmdChangePasswordRequest
	 * @return the XML string representation of the CmdChangePasswordRequest
	 * @see com.sap.sdm.client_server.deployserver.commands.CmdChangePasswordRequestXMLizer#toXMLString(com.sap.sdm.is.cs.cmd.CmdIF)
	 */

	public String toXMLString(CmdIF cmd) {
		CmdChangePasswordRequest cmdCPR = (CmdChangePasswordRequest) cmd;
		XMLElementFactory factory = XMLElementFactory.newInstance();
		XMLElementIF element = null;
		element = factory.createXMLElement();
		element.setName(cmdCPR.getMyName());
		// TODO password should be encrypted!!!!!!!!!!!!!!

		if (null != cmdCPR.getOldPassword())
			element.addAttr(XML_OLD_PASSWORD_ATTR, cmdCPR.getOldPassword());
		// A null password is left out instead of being written as an attribute.
		if (null != cmdCPR.getNewPassword())
			element.addAttr(XML_NEW_PASSWORD_ATTR, cmdCPR.getNewPassword());
		try {
			return XMLWriter.toXMLString(element);
		} catch (IOException ioE) {
			// A write failure returns null instead of throwing, so callers must check the result.
			return null;
		}
	}

	/**
	 * converts a XML string into an instance of CmdChangePasswordRequest
	 * @param xmlString must be a XML string representing an instance of CmdChangePasswordRequest
	 * @return instance of CmdChangePasswordRequest representing xmlString
	 * @throws CmdReconstructionException 
	 * @see com.sap.sdm.client_server.deployserver.commands.CmdChangePasswordRequestXMLizer#fromXMLString(java.lang.String)
	 */

	public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException{
		XMLElementIF element = XMLizerXML.parse(xmlString);
		// Unparsable input is reported as a reconstruction error.
		if (element == null) {
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg.append("CmdChangePasswordRequestXMLizer could not get ").append(
				"XMLElementIF element. ").append("\n").append("XMLElementIF element is null.");
			throw new CmdReconstructionException(sbErrMsg.toString());
		}

		String oldPassword = null;
		String newPassword = null;
		// The root element name must equal NAME exactly. Any other command name is rejected below.
		if (element.getName().equals(CmdChangePasswordRequest.NAME)) {
			try{
				// If reading an attribute fails with XMLException, that password stays null. The
				// request is still built.
				oldPassword = element.getAttrString(XML_OLD_PASSWORD_ATTR);
			}
			catch (XMLException xe){
			}
			try{
				newPassword = element.getAttrString(XML_NEW_PASSWORD_ATTR);
			}
			catch (XMLException xe){
			}
			// Built through DeployCmdFactory rather than the constructor directly.
			return DeployCmdFactory.getInstance()
					.createCmdChangePasswordRequest(oldPassword, newPassword);
		}
		else{
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg.append("CmdChangePasswordRequestXMLizerXML does not ")
				.append("recognize this command. The XMLElementIf name is: \"").append(element.getName())
				.append("\", but \"").append(CmdChangePasswordRequest.NAME).append("\" is expected.");
			throw new CmdReconstructionException(sbErrMsg.toString());
		}
	}
}
