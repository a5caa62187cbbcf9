package com.sap.sdm.is.cs.cmd;

/**
  * A test command that states whether the server shall reply to it.
  */
public class CmdNoResponseTest implements NoResponseCmdIF {

	public static final String NAME = "NoResponseTest";

	/**
	 * True means the server shall answer this command.
	 */
	private final boolean reply;

	public CmdNoResponseTest(boolean reply) {
		this.reply = reply;
	}

	public String getMyName() {
		return NAME;
	}

	public boolean reply() {
		return reply;
	}
}
