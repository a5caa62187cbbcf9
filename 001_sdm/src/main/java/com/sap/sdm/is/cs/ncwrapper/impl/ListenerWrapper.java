/*
 * Adapts a network library listener to the SDM Listener interface by passing the server socket and
 * the run loop straight through.
 */
package com.sap.sdm.is.cs.ncwrapper.impl;

import com.sap.sdm.is.cs.ncwrapper.Listener;

import java.net.ServerSocket;

final class ListenerWrapper extends AbstractWrapper implements Listener
{
	private final com.sap.bc.cts.tp.net.Listener wrappedListener;

	ListenerWrapper(final com.sap.bc.cts.tp.net.Listener wrappedListener)
	{
		super(wrappedListener);
		this.wrappedListener = wrappedListener;
	}

	public ServerSocket getServerSocket()
	{
		return wrappedListener.getServerSocket();
	}

	/**
	 * Blocks as long as the library listener runs, so it needs a thread of its own.
	 */
	public void run()
	{
		wrappedListener.run();
	}
}
