package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.model.VFixedSizeParamContainer;
import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * This command can be used to save the configuration container.
 *
 * 
 */

public class CmdSaveTargetSystemConfig 
implements CmdIF
{

	// public constants
	public static final String NAME = "SaveTarConfig";

	// private fields
	private VFixedSizeParamContainer config = null;
	/**
	 * The ID is written as an element named by XML_SAVE_TS_CONFIG_ID and is required when reading
	 * the command back.
	 */
	private String targetSystemID = null;

	// constructors

	/**
	 * Constructs a command for saving a configuration container.
	 * 
	 * @param targetSystemID target system identifier
	 * @param config configuration container
	 */
	public CmdSaveTargetSystemConfig(final String targetSystemID, 
			final VFixedSizeParamContainer config) {
		// Neither argument is checked; a null ID or config produces a command that cannot be read
		// back from XML.
		this.targetSystemID = targetSystemID;
		this.config = config;
	}

	// methods

	/**
	 * Returns the name of this command.
	 */
	public String getMyName () {
		return NAME;
	}

	/*
	 * 	Getter methods
	 */	

	public String getTargetSystemID() {
		return targetSystemID;
	}
	
	
	public VFixedSizeParamContainer getConfiguration() {
		// Returns the stored reference itself, so changes to it affect this command.
		return (config);
	}
	
}
