/*
 * Checked exception carrying only a message, declared by every JStartupController method.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

@SuppressWarnings("serial")
public class JStartupControllerException extends Exception {

	public JStartupControllerException(String msg) {
		super(msg);
	}

}
