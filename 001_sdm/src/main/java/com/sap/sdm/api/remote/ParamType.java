/*
 * Parameter type as int code and string; HelperFactory.createType builds one from the int.
 */
package com.sap.sdm.api.remote;

public abstract interface ParamType
{
  public abstract int getTypeAsInt () throws RemoteException;
  public abstract String getTypeAsString () throws RemoteException;
}
