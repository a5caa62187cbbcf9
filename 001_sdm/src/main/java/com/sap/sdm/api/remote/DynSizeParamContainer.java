/*
 * Parameter container whose set of Params can change; adding, removing by object and removing by
 * name each have a matching can-method to test the change beforehand.
 */
package com.sap.sdm.api.remote;

public abstract interface DynSizeParamContainer extends AbstractParamContainer
{
  public abstract boolean canAddParam ( Param param ) throws RemoteException;
  public abstract void addParam ( Param param ) throws RemoteException;

  public abstract boolean canRemoveParam ( Param param ) throws RemoteException;
  public abstract void removeParam ( Param param ) throws RemoteException;

  public abstract boolean canRemoveParamByName ( String name ) throws RemoteException;
  public abstract void removeParamByName ( String name ) throws RemoteException;
}
