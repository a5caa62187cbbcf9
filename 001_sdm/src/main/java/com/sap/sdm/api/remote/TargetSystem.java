/*
 * A target with an ID, a description and a ServerType. Its settings sit in a fixed-size parameter
 * container, and isConfigurationComplete reports on that configuration.
 */
package com.sap.sdm.api.remote;

public abstract interface TargetSystem
{
  public abstract String getID () throws RemoteException;
  public abstract String getDescription () throws RemoteException;

  public abstract ServerType getType () throws RemoteException;

  public abstract FixedSizeParamContainer getConfiguration () throws RemoteException;

  public abstract boolean isConfigurationComplete () throws RemoteException;
}
