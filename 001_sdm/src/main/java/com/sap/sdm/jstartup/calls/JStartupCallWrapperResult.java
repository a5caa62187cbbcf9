/*
 * Outcome of one cluster-controller call: message text and result type.
 */
package com.sap.sdm.jstartup.calls;

public interface JStartupCallWrapperResult {

	public String getResultText();
	
	public JStartupCallWrapperResultType getResultType();
	
	
}
