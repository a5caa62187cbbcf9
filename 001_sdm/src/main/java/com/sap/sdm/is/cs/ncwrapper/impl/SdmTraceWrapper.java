/*
 * Adapts an SDM trace to the library's trace interface and forwards both debug forms unchanged.
 */
package com.sap.sdm.is.cs.ncwrapper.impl;

/**
 * Lets the network library write to an SDM trace.
 */
final class SdmTraceWrapper extends AbstractWrapper implements com.sap.bc.cts.tp.log.Trace
{
	private final com.sap.sdm.util.log.Trace wrappedTrace;

	SdmTraceWrapper(final com.sap.sdm.util.log.Trace wrappedTrace)
	{
		super(wrappedTrace);
		this.wrappedTrace = wrappedTrace;
	}

	public void debug(final String message)
	{
		wrappedTrace.debug(message);
	}

	public void debug(final String message, final Throwable t)
	{
		// The throwable goes along with the message, so its details reach the SDM trace.
		wrappedTrace.debug(message, t);
	}
}
