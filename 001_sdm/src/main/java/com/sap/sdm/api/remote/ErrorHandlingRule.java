/*
 * Error handling rule with the same three views: int code, name and description.
 */
package com.sap.sdm.api.remote;

public abstract interface ErrorHandlingRule
{
  public abstract int getRuleAsInt () throws RemoteException;
  public abstract String getRuleAsString () throws RemoteException;
  public abstract String getRuleDescription () throws RemoteException;
}
