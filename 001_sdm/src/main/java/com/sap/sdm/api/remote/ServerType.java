/*
 * A kind of server, known by name and description; TargetSystem.getType returns one.
 */
package com.sap.sdm.api.remote;

public abstract interface ServerType
{
  public abstract String getName () throws RemoteException;
  public abstract String getDescription () throws RemoteException;
}
