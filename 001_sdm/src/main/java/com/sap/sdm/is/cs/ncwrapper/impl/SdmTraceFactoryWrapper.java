/*
 * Adapts the SDM trace factory, fetched once at construction, to the net-layer TraceFactory: the
 * tracing check passes straight through, and each returned Trace is wrapped in a new
 * SdmTraceWrapper.
 */
package com.sap.sdm.is.cs.ncwrapper.impl;

import com.sap.bc.cts.tp.log.TraceFactory;

final class SdmTraceFactoryWrapper implements TraceFactory
{
	com.sap.sdm.util.log.TraceFactory wrappedSdmTraceFactory;
	
	SdmTraceFactoryWrapper()
	{
		wrappedSdmTraceFactory =
			com.sap.sdm.util.log.Trace.getTraceFactory();
	}


	public boolean isTracingTurnedOn(final Class forClass)
	{
		return wrappedSdmTraceFactory.isTracingTurnedOn(forClass);
	}

	public com.sap.bc.cts.tp.log.Trace getTrace(final Class forClass)
	{
		return new SdmTraceWrapper(wrappedSdmTraceFactory.getTrace(forClass));
	}
}
