package com.sap.sdm.ant.impl;

/**
 * Package-private exception for XML-related errors; carries only a message.
 */
class JarSAPXMLException extends Exception {

	/**
	 * Create a JarSAPXMLException with the given Message.
	 *
	 * @param message the error description.
	 */
	JarSAPXMLException(String message) {
		super(message);
	}
	/**
	 * Create an empty JarSAPXMLException.
	 */
	JarSAPXMLException(){
	}
}
