/*
 * Builds CmdError replies; the shorter overloads default wrongPasswordSupplied to false and the
 * exception to null, and each calls the package-private CmdError constructor.
 */
package com.sap.sdm.is.cs.cmd;

/**
  * Creates {@link CmdError} commands.
  */
public final class CmdErrorFactory {

	private CmdErrorFactory() {
	}

	public static CmdError createCmdError(String errorText) {
		return new CmdError(errorText, false, null);
	}

	public static CmdError createCmdError(String errorText, boolean wrongPasswordSupplied) {
		return new CmdError(errorText, wrongPasswordSupplied, null);
	}

	public static CmdError createCmdError(String errorText, boolean wrongPasswordSupplied, Exception exception) {
		return new CmdError(errorText, wrongPasswordSupplied, exception);
	}
}
