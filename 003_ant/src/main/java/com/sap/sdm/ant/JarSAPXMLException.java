package com.sap.sdm.ant;

/**
 * Exception for XML reading and writing in JarSAP.  
 */
public class JarSAPXMLException extends java.lang.Exception {
	
/**
 * Constructor without a detail message.
 */
public JarSAPXMLException() {
super();
}
/**
* Exception constructor with message
* @param message message to set
*/
public JarSAPXMLException(String message) {
super(message);
	}
}
