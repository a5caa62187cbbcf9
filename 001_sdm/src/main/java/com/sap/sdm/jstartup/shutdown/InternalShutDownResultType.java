/*
 * Typesafe enumeration of shutdown outcomes: the private constructor limits instances to the three
 * constants, so callers can compare types with ==.
 */
package com.sap.sdm.jstartup.shutdown;

public class InternalShutDownResultType
{

	/**
	 * Numeric code of the outcome: 0 for OK, 1 for SERVERTIMEDOUT, 2 for NOMANAGER.
	 */
	private int result = -1;
	
	private String text = null;
	
	public static final InternalShutDownResultType OK = new InternalShutDownResultType(0, "OK");
	
	public static final InternalShutDownResultType SERVERTIMEDOUT = new InternalShutDownResultType(1, "ShutDown timeout while waiting for the server to finish sending back an answer");

	public static final InternalShutDownResultType NOMANAGER = new InternalShutDownResultType(2, "Cannot access the instance of Manager (not set). No shutdown possible");

	//prevent instantiation
	private InternalShutDownResultType(int result, String text)
	{
		this.result = result;
		this.text = text;
	}
	
	public int getResult()
	{
		return result;
	}
	
	public String getText()
	{
		return text;
	}	
	
	
}
