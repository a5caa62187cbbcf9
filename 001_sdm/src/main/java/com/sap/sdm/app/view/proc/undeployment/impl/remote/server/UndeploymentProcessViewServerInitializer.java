/*
 * Adds an InitialCallBackImpl to the given remote proxy server so it can create undeployment
 * process objects.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.remote.server;

import com.sap.sdm.is.cs.remoteproxy.server.RemoteProxyServer;

public final class UndeploymentProcessViewServerInitializer
{
	public static void configureRemoteProxyServer(RemoteProxyServer rps)
	{
		rps.addInitialCallBack(new InitialCallBackImpl());
	}
}
