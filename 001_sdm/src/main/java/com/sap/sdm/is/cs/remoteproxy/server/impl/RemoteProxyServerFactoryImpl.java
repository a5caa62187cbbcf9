/*
 * Supplies the factory singleton INSTANCE, whose createRemoteProxyServer returns a new
 * RemoteProxyServerImpl with its own object registry and callback map on each call.
 */
package com.sap.sdm.is.cs.remoteproxy.server.impl;

import com.sap.sdm.is.cs.remoteproxy.server.RemoteProxyServer;
import com.sap.sdm.is.cs.remoteproxy.server.RemoteProxyServerFactory;

final class RemoteProxyServerFactoryImpl extends RemoteProxyServerFactory {

  private RemoteProxyServerFactoryImpl() {
  }

  static final RemoteProxyServerFactory INSTANCE = new RemoteProxyServerFactoryImpl();

  public RemoteProxyServer createRemoteProxyServer() {
    return new RemoteProxyServerImpl();
  }
}
