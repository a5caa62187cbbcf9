package com.sap.sdm.is.cs.cmd;

/**
  * The reply of a command that could not be processed: the error text, whether a wrong
  * password was supplied and, optionally, the exception that caused the error.
  * 
  * @see CmdErrorFactory
  */
public class CmdError implements CmdIF {

	/**
	 * Written as the root element name by CmdErrorXMLizer, so readers depend on it.
	 */
	public static final String NAME = "Error";

	private final String errorText;
	private final boolean wrongPasswordSupplied;
	private final Exception exception;

	/**
	 * Package-private: instances come from CmdErrorFactory. The exception may be null.
	 */
	CmdError(String errorText, boolean wrongPasswordSupplied, Exception exception) {
		this.errorText = errorText;
		this.wrongPasswordSupplied = wrongPasswordSupplied;
		this.exception = exception;
	}

	public String getMyName() {
		return NAME;
	}

	public String getErrorText() {
		return errorText;
	}

	/**
	 * Returns true, if the error was caused by a wrong password.
	 */
	public boolean isWrongPasswordSupplied() {
		return wrongPasswordSupplied;
	}

	/**
	 * Returns the exception transported with the error, or null.
	 */
	public Exception getException() {
		return exception;
	}
}
