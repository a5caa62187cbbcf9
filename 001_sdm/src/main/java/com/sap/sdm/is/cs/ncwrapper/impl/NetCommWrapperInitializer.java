package com.sap.sdm.is.cs.ncwrapper.impl;

import com.sap.sdm.is.cs.ncwrapper.NCWrapperFactory;

/**
 * Registers the factory of the network wrappers and lets the network library trace into the SDM
 * trace.
 */
public final class NetCommWrapperInitializer
{
	private NetCommWrapperInitializer()
	{
	}

	public static void init()
	{
		// This must run before a CmdClient is constructed, because the client gets its connection
		// from NCWrapperFactory.getInstance().
		NCWrapperFactory.setInstance(NCWrapperFactoryImpl.INSTANCE);
		com.sap.bc.cts.tp.net.Manager.setTraceFactory(new SdmTraceFactoryWrapper());
	}
}
