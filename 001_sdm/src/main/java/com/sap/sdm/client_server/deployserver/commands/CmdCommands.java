package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Bundles several commands so they travel as one. The array is stored and returned as given, not
 * copied.
 */
public class CmdCommands implements CmdIF{
	/** The Command name. */
	public static final String NAME = "Commands";
	private CmdIF[] cmdArr = null;
	
	public CmdCommands(CmdIF[] cmdArr){
		this.cmdArr = cmdArr;
	}

	/** {@inheritDoc} 
	 * @see com.sap.sdm.is.cs.cmd.CmdIF#getMyName()
	 */
	public String getMyName() {
		return NAME;
	}

	/**
	 * The commands contained in this commands
	 * @return the contained commands
	 */
	public CmdIF[] getCommandArr(){
		return this.cmdArr;
	}

}
