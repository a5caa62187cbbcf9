package com.sap.sdm.is.cs.cmd;

/**
  * Marker command to indicate that no reply should be generated
  * 
  */
public class CmdNoReply implements CmdIF {

	/**
	 * Returned by getMyName so this marker can be recognised by name.
	 */
	static final String NAME = "NoReply";
	public String getMyName() {
		return NAME;
	}
}
