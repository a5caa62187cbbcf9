package com.sap.sdm.is.cs.cmd.server;

/**
 * CmdSource is the CommandSource, implemented for example by the CmdServer.
 *  
 */
public interface CmdSource
{
	/**
	 * Registers a processor for a command.
	 * @param cmdName
	 * @param commandProcessor
	 */
	public void registerProcessor (String cmdName, CmdProcessor commandProcessor);
	/**
	 * This processor is used for commands whose class has no registered processor.
	 */
	public void setDefaultProcessor (CmdProcessor commandProcessor);
}
