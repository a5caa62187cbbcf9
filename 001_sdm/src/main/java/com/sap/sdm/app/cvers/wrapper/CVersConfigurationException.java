/*
 * Reports that the version store cannot be reached because of missing or wrong configuration; the
 * cause constructor puts the cause's text into the message on a new line.
 */
package com.sap.sdm.app.cvers.wrapper;

import com.sap.sdm.util.Constants;
import com.sap.sl.util.cvers.api.CVersAccessException;

public class CVersConfigurationException extends CVersAccessException {

	private CVersConfigurationException() {
		super();
	}

	public CVersConfigurationException(String message) {
		super(message);
	}

	public CVersConfigurationException(String message, Throwable cause) {
		super(message + Constants.EOL + "Additional error message is:" + Constants.EOL + cause.toString());
	}

}
