package com.sap.sdm.is.cs.remoteproxy.client.impl;

import com.sap.sdm.is.cache.Cache;
import com.sap.sdm.is.cache.CacheFactory;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.remoteproxy.client.CmdClientGetter;
import com.sap.sdm.is.cs.remoteproxy.client.ExceptionFactory;
import com.sap.sdm.is.cs.remoteproxy.client.ProxyLockHandler;
import com.sap.sdm.is.cs.remoteproxy.client.RemoteProxyClient;
import com.sap.sdm.is.cs.remoteproxy.common.CmdFactory;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteCall;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteException;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteReturn;
import com.sap.sdm.is.cs.remoteproxy.common.InterfaceID;
import com.sap.sdm.is.cs.remoteproxy.common.InterfaceIDFactory;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Client side of the remote proxy mechanism: builds the proxies, keeps the recent ones for reuse
 * and collects the IDs of finalized proxies for deletion on the server.
 */
final class RemoteProxyClientImpl implements RemoteProxyClient
{
	private final String id;
	private final ClassLoader classLoader;
	private final CmdClientGetter cmdClientGetter;
	private final ProxyLockHandler proxyLockHandler;
	private final ExceptionFactory excFactory;
	private final Cache proxyCache;
	/**
	 * IDs of finalized proxies wait here until the next remote call takes them along. All access
	 * is guarded by the list's own monitor.
	 */
	private final List idsForDeletion = new ArrayList();

	RemoteProxyClientImpl(
		final String id,
		final ClassLoader classLoader,
		final CmdClientGetter cmdClientGetter,
		final ProxyLockHandler proxyLockHandler,
		final ExceptionFactory excFactory,
		final int cacheSize)
	{
		this.id = id;
		this.classLoader = classLoader;
		this.cmdClientGetter = cmdClientGetter;
		this.proxyLockHandler = proxyLockHandler;
		this.excFactory = excFactory;
		// This is an LRU cache: once cacheSize proxies are held, the least recently used entry is
		// dropped to make room.
		this.proxyCache = CacheFactory.getInstance().newLruCache(cacheSize);
	}


	/**
	 * Asks the server for the initial object registered for the interface and DPLID and returns
	 * a proxy for it.
	 */
	public Object createInitialProxy(final String clientClassName, final String DPLID)
	throws Exception
	{
		// The call has no instance ID and no arguments. The queued deletions are sent along with
		// it, which empties the queue.
		final CmdRemoteCall cmdRC =
			CmdFactory.createCmdRemoteCall(
				id, clientClassName, DPLID, null, new Object[0], new Class[0], getIDDeletionArr());

		final CmdIF answerCmd = getCmdClient().processCommand(cmdRC);
		// A CmdError goes through the client's exception factory, while a CmdRemoteException is
		// rebuilt from the exception name and message it carries.
		if (answerCmd instanceof CmdError)
			throw excFactory.create(((CmdError)answerCmd).getErrorText());

		if (answerCmd instanceof CmdRemoteException)
			throw ClientExceptionFactory.getInstance().createClientException(
				((CmdRemoteException)answerCmd).getExceptionName(),
				((CmdRemoteException)answerCmd).getExceptionMsg());

		// This covers null and any other command type.
		if (! (answerCmd instanceof CmdRemoteReturn))
			throw new RuntimeException("Received unexpected answer from server: " + answerCmd);

		final CmdRemoteReturn initialReturn = (CmdRemoteReturn)answerCmd;
		// A proxy's identity on the server is its interface name together with its instance ID.
		final InterfaceID initialID =
			InterfaceIDFactory.getInstance().createInterfaceID(
				initialReturn.getInterfaceName(), initialReturn.getInstanceID());
		return buildNewProxy(initialReturn.getInterfaceName(), initialID, initialReturn.hasCacheableNoArgMethods());
	}


	/**
	 * A failure of the getter is turned into an exception of the client's exception factory.
	 */
	CmdClient getCmdClient() throws Exception
	{
		try
		{
			// The connection is fetched again for each call, so a replaced CmdClient is picked up.
			return cmdClientGetter.get();
		}
		catch (final CmdClientGetter.Exception getterExc)
		{
			throw excFactory.create(getterExc.getMessage());
		}
	}


	ExceptionFactory getExceptionFactory()
	{
		return excFactory;
	}


	String getID()
	{
		return id;
	}


	ProxyLockHandler getProxyLockHandler()
	{
		return proxyLockHandler;
	}


	/**
	 * Returns and forgets the IDs queued for deletion; null if there are none.
	 */
	InterfaceID[] getIDDeletionArr()
	{
		synchronized (idsForDeletion)
		{
			if (idsForDeletion.isEmpty())
				return null;
			// The copy and the clear happen under the same lock, so a concurrently added ID lands
			// in this array or the next one, and is neither lost nor sent twice.
			final InterfaceID[] delArr = new InterfaceID[idsForDeletion.size()];
			idsForDeletion.toArray(delArr);
			idsForDeletion.clear();
			return delArr;
		}
	}


	/**
	 * Queues the ID of a finalized proxy, unless a newer proxy for the same object is in use.
	 */
	void registerIDForDeletion(final InterfaceID interfaceID)
	{
		// If the cache still holds a proxy for this ID, the object is still in use through it, so
		// the ID is not queued.
		if (interfaceID == null || searchInstanceByID(interfaceID) != null)
			return;
		synchronized (idsForDeletion)
		{
			idsForDeletion.add(interfaceID);
		}
	}


	Object searchInstanceByID(final InterfaceID interfaceID)
	{
		synchronized (proxyCache)
		{
			return proxyCache.get(interfaceID);
		}
	}


	Object buildNewProxy(final String ifName, final InterfaceID interfaceID, final boolean hasCacheableNoArgMethods)
	throws ClassNotFoundException
	{
		// The interface is loaded and initialised through the same loader that defines the proxy
		// class.
		final Class ifClass = Class.forName(ifName, true, classLoader);
		final ClientInvocationHandler handler =
			new ClientInvocationHandler(interfaceID, this, hasCacheableNoArgMethods);
		final Object proxy = Proxy.newProxyInstance(classLoader, new Class[] { ifClass }, handler);
		// The handler gets its proxy only after creation, because newProxyInstance needs the
		// handler first.
		handler.setProxyInstance(proxy);
		synchronized (proxyCache)
		{
			// A proxy built for an ID already in the cache replaces the older entry.
			proxyCache.put(interfaceID, proxy);
		}
		return proxy;
	}
}
