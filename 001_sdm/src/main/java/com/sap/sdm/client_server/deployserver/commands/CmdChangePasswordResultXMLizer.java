package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * Converts CmdChangePasswordResult to and from text. CmdChangePasswordResultXMLizerXML is the XML
 * form and is reached through its getInstance.
 */
public abstract class CmdChangePasswordResultXMLizer implements CmdXMLizer {

	/**
	 * scanning a commandstring in xml and constructing this command from it
	 * @param xmlString xml string as input
	 * @return reconstructed command
	 * @throws CmdReconstructionException 
	 * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#fromXMLString(java.lang.String)
	 */
	public abstract CmdIF fromXMLString(String xmlString)
			throws CmdReconstructionException;

	/**
	 * generates a commandin XML out of a command
	 * @param cmd command as input
	 * @return xml string
	 * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#toXMLString(com.sap.sdm.is.cs.cmd.CmdIF)
	 */
	public abstract String toXMLString(CmdIF cmd);

}
