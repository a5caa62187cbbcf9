package com.sap.sdm.is.cs.cmd;

/**
  * A command that states whether it wants a reply.
  * 
  */
public interface NoResponseCmdIF extends CmdIF {

	/**
	 * Returns true, if this client wants a reply
	 */
	boolean reply();
}
