package com.sap.sdm.is.cs.cmd;

/**
  * An interface to provide XML persistent/reconstruction methods.
  * 
  * @see CmdIF
  *
  */
public interface CmdXMLizer {
	
	/**
	 * persist the command object into an XML formated string
	 */
	String toXMLString(CmdIF cmd);

	/**
	 * reconstruct a command object from an XML formated string
	 */
	CmdIF fromXMLString(String cmd) throws CmdReconstructionException;
}
