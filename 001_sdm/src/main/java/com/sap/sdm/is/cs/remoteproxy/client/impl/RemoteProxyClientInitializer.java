/*
 * Prepares the client side of the remote proxy mechanism in one call. It initializes the cache
 * layer, registers the factory implementation, and adds string XMLizers to CmdXMLFactory under the
 * command names RemoteCall, RemoteException and RemoteReturn.
 */
package com.sap.sdm.is.cs.remoteproxy.client.impl;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteCallXMLizerString;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteExceptionXMLizerString;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteReturnXMLizerString;

public final class RemoteProxyClientInitializer
{
	public static void init()
	{
		com.sap.sdm.is.cache.impl.CacheInitializer.init();
		RemoteProxyClientFactoryImpl.registerToAbstractFactory();

		CmdXMLFactory.getInstance().addXmlizer("RemoteCall", CmdRemoteCallXMLizerString.getInstance());
		CmdXMLFactory.getInstance().addXmlizer("RemoteException", CmdRemoteExceptionXMLizerString.getInstance());
		CmdXMLFactory.getInstance().addXmlizer("RemoteReturn", CmdRemoteReturnXMLizerString.getInstance());
	}
}
