/*
 * Checked exception type that carries only an optional detail message.
 */
package com.sap.sdm.serverext.servertype.inqmy;

public class BadSDAException extends Exception {
	public BadSDAException() {
	}

	public BadSDAException(String msg) {
		super(msg);
	}
}
