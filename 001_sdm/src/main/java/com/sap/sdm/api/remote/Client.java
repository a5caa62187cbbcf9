package com.sap.sdm.api.remote;

/**
 * Entry to the remote API, giving configuration, deploy and undeploy processors and helper
 * factories.
 */
public abstract interface Client
{
  /**
   * The server's API version, to set against ClientSessionFactory.getAPIClientVersion on the
   * client side.
   */
  public abstract int getAPIServerVersion () throws RemoteException;
  public abstract SDMConfig getSDMConfiguration () throws RemoteException;
  public abstract DeployProcessor getDeployProcessor () throws RemoteException;
  public abstract UnDeployProcessor getUnDeployProcessor () throws RemoteException;
  public abstract HelperFactory getHelperFactory () throws RemoteException;
  /**
   * Both this and getLog expose the client log, one as a URL-like value.
   */
  public abstract URLMimic getClientLog () throws RemoteException;
  /**
   * The same client log as getClientLog, but it can also be read as lines of text.
   */
  public abstract ClientLog getLog () throws RemoteException;
}
