/*
 * Version handling rule, readable as an int code, a string name or a description.
 */
package com.sap.sdm.api.remote;

public interface ComponentVersionHandlingRule
{
  public abstract int getRuleAsInt () throws RemoteException;
  public abstract String getRuleAsString () throws RemoteException;
  public abstract String getRuleDescription () throws RemoteException;
}
