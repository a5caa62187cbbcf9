/*
 * Holds the text and type given to the constructor and returns them unchanged, with no setters;
 * shutDownAbort builds one for each outcome.
 */
package com.sap.sdm.jstartup.shutdown;

class InternalShutDownResultImpl implements InternalShutDownResult
{
	private String resultText = null;
	private InternalShutDownResultType type = null;
	
	InternalShutDownResultImpl(String resultText, InternalShutDownResultType type)
	{
		this.resultText = resultText;
		this.type = type;
	}
	
	public String getResultText()
	{
		return resultText;
	}

	public InternalShutDownResultType getResultType()
	{
		return type;
	}
	
	
}
