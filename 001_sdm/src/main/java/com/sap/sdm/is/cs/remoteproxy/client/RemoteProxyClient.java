package com.sap.sdm.is.cs.remoteproxy.client;

/**
 * Client side of the remote proxy mechanism.
 */
public interface RemoteProxyClient
{
	/**
	 * Creates the initial proxy for a remote object.
	 * @param clientClassName The name of the client interface.
	 * @param DPLID ID of the remote object.
	 * @return The proxy.
	 */
	public Object createInitialProxy(
		final String clientClassName,
		final String DPLID)
	throws Exception;
}
