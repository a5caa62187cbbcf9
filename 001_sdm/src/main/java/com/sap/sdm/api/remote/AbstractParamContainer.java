/*
 * Common contract of parameter containers: Params are read as an array or by name, persisted with
 * save, and a validator is added, tested for and removed without naming it.
 */
package com.sap.sdm.api.remote;

import java.io.IOException;

public abstract interface AbstractParamContainer
{
  public abstract Param[] getParams () throws RemoteException;
  public abstract Param getParamByName( String parName ) throws RemoteException;

  public abstract void save () throws IOException, RemoteException;

  public abstract void addParamValidator( ParamValidator pv ) throws RemoteException;
  public abstract void removeParamValidator () throws RemoteException;
  public abstract boolean existsParamValidator () throws RemoteException;
}
