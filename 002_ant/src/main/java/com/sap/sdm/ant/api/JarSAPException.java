package com.sap.sdm.ant.api;

/**
 * Exception thrown in {@link JarSAPIF} implementers can capture detailed information as
 * <code>String[]</code> of the error.
 * <p>
 * Use {@link #getDetailedLog()} to retrieve the detailed information.
 * </p>
 * 
 * @see JarSAPIF
 */
public class JarSAPException extends Exception {

	/**
	 * Stays null unless a constructor taking a log array was used, so callers of getDetailedLog
	 * must handle null.
	 */
	String[] detailedlog = null;

	/**
	 * Create a new JarSAPException.
	 */
	public JarSAPException() {
	}

	/**
	 * Create a new JarSAPException with the given message.
	 * 
	 * @param message
	 *            the detail message
	 */
	public JarSAPException(String message) {
		super(message);
	}

	/**
	 * Create a new JarSAPException. The detailed log is represented by an array of <code>String</code>s.
	 * 
	 * @param detailedlog
	 *            the detailed log
	 */
	public JarSAPException(String[] detailedlog) {
		// The array is stored as given, without a message.
		this.detailedlog = detailedlog;
	}

	/**
	 * Create a new JarSAPException with the given message. The detailed log is represented by an array of
	 * <code>String</code>s.
	 * 
	 * @param message
	 *            the detail message
	 * @param detailedlog
	 *            the detailed log
	 */
	public JarSAPException(String message, String[] detailedlog) {
		super(message);
		this.detailedlog = detailedlog;
	}

	/**
	 * Extract and return the detailed log.
	 * 
	 * @return the detailed log
	 */
	public String[] getDetailedLog() {
		return this.detailedlog;
	}

}
