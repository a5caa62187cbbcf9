/*
 * Pairs a human-readable result text with a typed shutdown outcome.
 */
package com.sap.sdm.jstartup.shutdown;

public interface InternalShutDownResult
{
	public String getResultText();
	
	public InternalShutDownResultType getResultType();
	
}
