/*
 * Entry to the server configuration: the SubstVar container (a DynSizeParamContainer), the target
 * systems, and the available server types.
 */
package com.sap.sdm.api.remote;

public abstract interface SDMConfig
{
  public abstract DynSizeParamContainer getSubstVarContainer () throws RemoteException;

  public abstract TargetSystemContainer getTargetSystemContainer () throws RemoteException;

  public abstract ServerType[] getServerTypes () throws RemoteException;
}
