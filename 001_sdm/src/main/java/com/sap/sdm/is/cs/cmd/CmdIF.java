package com.sap.sdm.is.cs.cmd;

/**
  * Provides the basic command interface
  * 
  */
public interface CmdIF {

	/**
	 * Return the name of the command.
	 */
	String getMyName();
}
