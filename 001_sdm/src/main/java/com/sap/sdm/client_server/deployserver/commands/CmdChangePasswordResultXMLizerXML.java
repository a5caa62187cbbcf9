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
 * for XML implementation of <i>CmdChangePasswordResultXMLizer</i>
 *
 */

public class CmdChangePasswordResultXMLizerXML extends CmdChangePasswordResultXMLizer {
	
	protected static final String XML_SUCCESS_ATTR = "success";
	protected static final String XML_WRONG_PASSWORD_ATTR = "wrongPw";
	
	private static final CmdChangePasswordResultXMLizer INSTANCE= new CmdChangePasswordResultXMLizerXML();

	private CmdChangePasswordResultXMLizerXML() {}

	/**
	 * Method returns the instance of the CmdChangePasswordResultXMLizer implementation
	 * @return CmdChangePasswordResultXMLizer the CmdChangePasswordResultXMLizer implementation
	 */
	public static CmdChangePasswordResultXMLizer getInstance() {
		return INSTANCE;
	}

	/**
	 * converts a CmdChangePasswordResult into an XML string
	 * @param cmd A CmdChangePasswordResult
	 * @return the XML string representation of the CmdChangePasswordResult
	 * @see com.sap.sdm.client_server.deployserver.commands.CmdChangePasswordResultXMLizer#toXMLString(com.sap.sdm.is.cs.cmd.CmdIF)
	 */
	public String toXMLString(CmdIF cmd) {
		CmdChangePasswordResult cmdCPR = (CmdChangePasswordResult) cmd;
		XMLElementFactory factory = XMLElementFactory.newInstance();
		XMLElementIF element = null;
		element = factory.createXMLElement();
		element.setName(cmdCPR.getMyName());
		// Booleans are written as the text "true" or "false".
		element.addAttr(XML_SUCCESS_ATTR, new Boolean(cmdCPR.isSuccess()).toString());		
		element.addAttr(XML_WRONG_PASSWORD_ATTR, new Boolean(cmdCPR.isWrongPassword()).toString());
		// Comment text goes into the element content, not into an attribute.
		if (cmdCPR.getCommentText() != null)
			element.setContent(cmdCPR.getCommentText());
		try {
			return XMLWriter.toXMLString(element);
		} catch (IOException ioE) {
			// A write failure returns null instead of throwing, so callers must check the result.
			return null;
		}
	}

	/**
	 * converts a XML string into an instance of CmdChangePasswordResult
	 * @param xmlString must be a XML string representing an instance of CmdChangePasswordResult
	 * @return instance of CmdChangePasswordResult representing xmlString
	 * @throws CmdReconstructionException 
	 * @see com.sap.sdm.client_server.deployserver.commands.CmdChangePasswordResultXMLizer#fromXMLString(java.lang.String)
	 */

	public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException{
		XMLElementIF element = XMLizerXML.parse(xmlString);
		if (element == null) {
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg.append("CmdChangePasswordResultXMLizerXML could not get ").append(
				"XMLElementIF element. ").append("\n").append("XMLElementIF element is null.");
			throw new CmdReconstructionException(sbErrMsg.toString());
		}

		String commentText = null;
		// Used when an attribute is missing or unreadable. Note that wrongPassword falls back to
		// false here, while the field default in CmdChangePasswordResult is true.
		boolean success = false;
		boolean wrongPassword = false;
		if (element.getName().equals(CmdChangePasswordResult.NAME)) {
			
			try{
				String successString = element.getAttrString(XML_SUCCESS_ATTR);
				// new Boolean(String) is true only for "true", ignoring case. Null or any other
				// text gives false.
				success = new Boolean (successString).booleanValue();
			}
			catch (XMLException xe){
			}
			try{
				String wrongPasswordString = element.getAttrString(XML_WRONG_PASSWORD_ATTR);
				wrongPassword = new Boolean (wrongPasswordString).booleanValue();
			}
			catch (XMLException xe){
			}
			commentText = element.getContent();
			return DeployCmdFactory.getInstance()
				.createCmdChangePasswordResult(success, wrongPassword, commentText);
		}
		else{
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg.append("CmdChangePasswordResultXMLizerXML does not ")
				.append("recognize this command. The XMLElementIf name is: \"").append(element.getName())
				.append("\", but \"").append(CmdChangePasswordResult.NAME).append("\" is expected.");
			throw new CmdReconstructionException(sbErrMsg.toString());
		}
	}
}
