package com.sap.sdm.ant.impl;

/**
 * Raised inside processing; the execute methods wrap it into JarSAPException with the logs.
 */
class ProcessingException extends Exception {

	/**
	 * Create a ProcessingException with the given Message.
	 *
	 * @param message the error description.
	 */
	ProcessingException(String message) {
		super(message);
	}
	/**
	 * Create an empty ProcessingException.
	 */
	ProcessingException(){
	}
}
