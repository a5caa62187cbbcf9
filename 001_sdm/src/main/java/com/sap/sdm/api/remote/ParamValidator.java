/*
 * Judges one Param; unlike the other API calls, it declares no RemoteException.
 */
package com.sap.sdm.api.remote;

public abstract interface ParamValidator
{
  public abstract boolean validate ( Param p );
}
