package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * An abstract XML converter class for the class CmdRepoRequest.
 *
 */

public abstract class CmdRepoRequestXMLizer implements CmdXMLizer {
	// abstract methods

	/**
	 * Returns the XML string representation of the command.
	 * 
	 * @param cmd The command to be converted.
	 * @return The XML string representation.
	 */
	public abstract String toXMLString (CmdIF cmd);

	/**
	 * Returns the command reconstructed from the specified XML string.
	 * If a reconstruction exception occurs a CmdReconstructionException is 
	 * thrown. 
	 *
	 * @param xmlString  The XML string containing the command representation. 
	 * @return The command reconstructed from the XML string representation.
	 * @throws CmdReconstructionException Thrown in error cases.
	 */
	public abstract CmdIF fromXMLString (String xmlString) 
		throws CmdReconstructionException;
}
