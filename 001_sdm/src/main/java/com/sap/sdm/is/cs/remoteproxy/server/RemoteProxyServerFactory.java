package com.sap.sdm.is.cs.remoteproxy.server;

/**
 *  Factory to create Object for implementations of 
 *  RemoteProxyServer
 *
 */
public abstract class RemoteProxyServerFactory {

  /** The only instance of this factory */
  private static RemoteProxyServerFactory instance;


  /** Sets the only instance of this factory */
  public static void setInstance(RemoteProxyServerFactory instance) {
    // The last call wins. The value is kept in a plain static field.
    RemoteProxyServerFactory.instance = instance;
  }

  /** Gets the only instance of this factory */
  public static RemoteProxyServerFactory getInstance() {
    // Returns null until setInstance has run, for example through
    // RemoteProxyServerInitializer.init.
    return instance;
  }


  /** Creates an instance of an Object that implements RemoteProxyServer */
  public abstract RemoteProxyServer createRemoteProxyServer();

}
