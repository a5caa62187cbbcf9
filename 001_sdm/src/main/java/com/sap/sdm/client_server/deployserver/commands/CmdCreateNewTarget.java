package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Command naming a new target with its server type and description. The fields are set once in the
 * constructor and are only read afterwards.
 */
public class CmdCreateNewTarget implements CmdIF{

	/** The Command name. */
	public static final String NAME = "CreateNewTarget";

	/** the new targetName name */
	private String targetName = null;

	/** the type of the new server */
	private String serverType = null;

	/** description of the new server*/
	private String description = null;
	
	
	
	public CmdCreateNewTarget(String targetName, String serverType,
			String description) {
		super();
		this.targetName = targetName;
		this.serverType = serverType;
		this.description = description;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.sap.sdm.is.cs.cmd.CmdIF#getMyName()
	 */
	public String getMyName() {
		return NAME;
	}

	public String getTargetName() {
		return targetName;
	}

	public String getServerType() {
		return serverType;
	}


	public String getDescription() {
		return description;
	}


	
	
}
