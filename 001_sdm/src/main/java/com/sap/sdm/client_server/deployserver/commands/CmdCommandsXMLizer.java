/*
 * Writes a CmdCommands batch as one XML string: each nested command is serialized by the XMLizer
 * that CmdXMLFactory returns for its name, stripped of its XML declaration, and placed between
 * Commands tags after a single header. Parsing is left to subclasses.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

public abstract class CmdCommandsXMLizer implements CmdXMLizer {

	private final static String XMLHEADER = "<?xml version=\"1.0\"?>";

	public String toXMLString(CmdIF cmd) {
		CmdCommands cmdCmds = (CmdCommands) cmd;
		StringBuffer result = new StringBuffer(XMLHEADER);
		result.append("<");
		result.append(CmdCommands.NAME);
		result.append(">");
		CmdIF[] cmdArr = cmdCmds.getCommandArr();
		for (int i = 0; i < cmdArr.length; i++) {
			CmdXMLizer cmdXMLizer =
				CmdXMLFactory.getInstance().getXMLizer(
					cmdArr[i].getMyName());
			// A nested command whose name has no registered XMLizer is left out of the output, so
			// a parsed batch can hold fewer commands than were sent.
			if (cmdXMLizer != null) {
				String dummy = cmdXMLizer.toXMLString(cmdArr[i]);
				// Only a declaration matching XMLHEADER exactly at the start is removed.
				if (dummy.startsWith(XMLHEADER))
					dummy = dummy.substring(XMLHEADER.length()); // remove
																 // unnecessary
																 // Header
				result.append(dummy);
			}
		}
		result.append("</");
		result.append(CmdCommands.NAME);
		result.append(">");
		return result.toString();
	}

	/**
	 * scanning a commandstring in xml and constructing this command from it
	 * @param xmlString xml string as input
	 * @return reconstructed command
	 * @throws CmdReconstructionException 
	 * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#fromXMLString(java.lang.String)
	 */

	public abstract CmdIF fromXMLString(String xmlString)
			throws CmdReconstructionException;
}
