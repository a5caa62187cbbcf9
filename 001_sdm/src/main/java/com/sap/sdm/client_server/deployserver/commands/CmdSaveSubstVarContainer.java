package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * This command can be used to save the substitution variable container.
 *
 * 
 */

public class CmdSaveSubstVarContainer 
implements CmdIF
{

	// public constants
	public static final String NAME = "SaveSubstVarContainer";

	// private fields
	private VDynSizeParamContainer substVarContainer = null;

	// constructors

	/**
	 * Constructs a command for saving a substitution variable container.
	 * 
	 * @param substVarContainer substitution variable container
	 */
	public CmdSaveSubstVarContainer(VDynSizeParamContainer substVarContainer) {
		// The container is stored as given; a null value is not rejected here.
		this.substVarContainer = substVarContainer;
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

	public VDynSizeParamContainer getSubstVarContainer() {
		// Returns the stored reference itself, so changes to it affect this command.
		return (substVarContainer);
	}
	
}
