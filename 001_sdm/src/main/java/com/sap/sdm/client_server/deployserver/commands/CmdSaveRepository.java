package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * This command can be used to save the component list associated with the 
 * processed repository.
 *
 * 
 */
public class CmdSaveRepository implements CmdIF {
	//public constants
	
	public static final String NAME = "SaveRepository";
	
	// methods

	/**
	 * 	Returns the name of this command.
	 */
	public String getMyName () {
		// This name is written as the XML element name and is matched on reconstruction.
		return NAME;
	}	
	
}
