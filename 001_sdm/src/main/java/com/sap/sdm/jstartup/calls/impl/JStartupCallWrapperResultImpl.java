/*
 * Holds the text and result type given at construction and returns them unchanged. It has no
 * setters, and its package-private constructor leaves creation to classes in this package, here
 * JStartupCallWrapperImpl.
 */
package com.sap.sdm.jstartup.calls.impl;

import com.sap.sdm.jstartup.calls.JStartupCallWrapperResult;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperResultType;

class JStartupCallWrapperResultImpl implements JStartupCallWrapperResult {

	private String resultText = null;
	private JStartupCallWrapperResultType resultType = null;

	JStartupCallWrapperResultImpl(String text, JStartupCallWrapperResultType type) {
		resultText = text;
		resultType = type;
	}
	
	public String getResultText() {
		return this.resultText;
	}
	
	public JStartupCallWrapperResultType getResultType() {
		return this.resultType;
	}

}
