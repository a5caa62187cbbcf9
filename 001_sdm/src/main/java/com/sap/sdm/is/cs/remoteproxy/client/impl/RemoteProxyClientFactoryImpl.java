/*
 * Concrete factory whose single eagerly created instance becomes the abstract
 * RemoteProxyClientFactory's instance when registerToAbstractFactory runs, which
 * RemoteProxyClientInitializer.init does. Each createNewClient call builds a new
 * RemoteProxyClientImpl, passing the id, class loader, CmdClient getter, lock handler, exception
 * factory and cache size through unchanged.
 */
package com.sap.sdm.is.cs.remoteproxy.client.impl;

import com.sap.sdm.is.cs.remoteproxy.client.CmdClientGetter;
import com.sap.sdm.is.cs.remoteproxy.client.ExceptionFactory;
import com.sap.sdm.is.cs.remoteproxy.client.ProxyLockHandler;
import com.sap.sdm.is.cs.remoteproxy.client.RemoteProxyClient;
import com.sap.sdm.is.cs.remoteproxy.client.RemoteProxyClientFactory;

final class RemoteProxyClientFactoryImpl
    extends RemoteProxyClientFactory
{
	private static final RemoteProxyClientFactory INSTANCE = new RemoteProxyClientFactoryImpl();


	private RemoteProxyClientFactoryImpl()
	{
	}


	static void registerToAbstractFactory()
	{
		RemoteProxyClientFactory.setInstance(INSTANCE);
	}


	public
    RemoteProxyClient createNewClient(
		final String id,
		final ClassLoader classLoader,
		final CmdClientGetter cmdClientGetter,
		final ProxyLockHandler proxyLockHandler,
		final ExceptionFactory excFactory,
		final int cacheSize)
	{
		return new RemoteProxyClientImpl(id, classLoader, cmdClientGetter, proxyLockHandler, excFactory, cacheSize);
	}
}
