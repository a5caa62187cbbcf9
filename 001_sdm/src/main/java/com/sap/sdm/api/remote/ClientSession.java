/*
 * Gives a session's Client and lets the session be passivated or closed.
 */
package com.sap.sdm.api.remote;

public interface ClientSession
{
  public abstract Client getClient ();
  public abstract void passivateSession () throws RemoteException;
  public abstract void closeSession () throws RemoteException;
}
