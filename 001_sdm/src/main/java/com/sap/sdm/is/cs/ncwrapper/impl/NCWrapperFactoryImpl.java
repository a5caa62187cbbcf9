/*
 * Builds each SDM network object by creating the matching network library object and wrapping it,
 * so callers see only the ncwrapper interfaces.
 */
package com.sap.sdm.is.cs.ncwrapper.impl;

import com.sap.sdm.is.cs.ncwrapper.Listener;
import com.sap.sdm.is.cs.ncwrapper.Manager;
import com.sap.sdm.is.cs.ncwrapper.NCWrapperFactory;
import com.sap.sdm.is.cs.ncwrapper.NetComm;
import com.sap.sdm.is.cs.ncwrapper.ServiceFactory;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Creates the wrappers around the objects of the network library.
 */
final class NCWrapperFactoryImpl extends NCWrapperFactory
{
	static final NCWrapperFactory INSTANCE = new NCWrapperFactoryImpl();

	private NCWrapperFactoryImpl()
	{
	}

	public Manager createManager(final ThreadGroup group, final int tuning1, final int tuning2,
		final int adminPort, final int maxConnections)
	{
		// The manager wrapper comes from ManagerWrapper.getInstance rather than a constructor, the
		// same call ServiceFactoryWrapper uses for the library manager it receives.
		return ManagerWrapper.getInstance(
			new com.sap.bc.cts.tp.net.Manager(group, tuning1, tuning2, adminPort, maxConnections));
	}

	public Listener createListener(final Manager manager, final int port, final ServiceFactory serviceFactory)
	{
		// The manager must come from createManager: for any other Manager implementation, the cast
		// to ManagerWrapper throws ClassCastException.
		return new ListenerWrapper(new com.sap.bc.cts.tp.net.Listener(
			((ManagerWrapper)manager).getWrappedManager(), port, new ServiceFactoryWrapper(serviceFactory)));
	}

	public NetComm createNetComm(final InputStream in, final OutputStream out, final boolean autoFlush)
	{
		// autoFlush is passed on unchanged; CmdClient passes true.
		return new NetCommWrapper(new com.sap.bc.cts.tp.net.NetComm(in, out, autoFlush));
	}
}
