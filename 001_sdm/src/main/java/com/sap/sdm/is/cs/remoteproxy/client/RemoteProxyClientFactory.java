package com.sap.sdm.is.cs.remoteproxy.client;

/**
 * Creates the clients of the remote proxy mechanism.
 */
public abstract class RemoteProxyClientFactory
{
	/**
	 * This stays null until setInstance is called. The accessors are not synchronized, so the
	 * factory has to be set before clients are created on other threads.
	 */
	private static RemoteProxyClientFactory instance = null;

	public static void setInstance(final RemoteProxyClientFactory factory)
	{
		// This replaces any earlier factory.
		instance = factory;
	}

	public static RemoteProxyClientFactory getInstance()
	{
		return instance;
	}

	/**
	 * @param id ID of the client, sent with each call.
	 * @param classLoader Loads the interfaces of the proxies.
	 * @param cmdClientGetter Provides the connection for each call.
	 * @param proxyLockHandler Supplies the lock proxy calls synchronize on; may be null.
	 * @param excFactory Builds the exceptions for transport and server errors.
	 * @param cacheSize Number of proxies kept for reuse.
	 */
	public abstract RemoteProxyClient createNewClient(
		final String id,
		final ClassLoader classLoader,
		final CmdClientGetter cmdClientGetter,
		final ProxyLockHandler proxyLockHandler,
		final ExceptionFactory excFactory,
		final int cacheSize);
}
