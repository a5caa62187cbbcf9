package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * This command is used to request all the debug info contained in the SDA file.
 *
 * 
 */
public class CmdSdaDebugInfoRequest implements CmdIF {
	//public constants
	
	public static final String NAME = "SdaDebugInfoRequest";
	
	//Path of the SDA file
	private String sdaFilePath;
	
	/**
	 * The path is stored unchecked and may be null.
	 */
	public CmdSdaDebugInfoRequest(String sdaFilePath) {
		this.sdaFilePath = sdaFilePath;
	}
	// methods

	/**
	 * 	Returns the name of this command.
	 */
	public String getMyName () {
		return NAME;
	}
	
	public String getSdaFilePath(){
		return this.sdaFilePath;
	}
	
}
