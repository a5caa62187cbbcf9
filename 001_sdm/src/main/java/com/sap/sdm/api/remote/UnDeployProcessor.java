/*
 * Undeploys an array of UnDeployItem; the call itself returns nothing.
 */
package com.sap.sdm.api.remote;

public abstract interface UnDeployProcessor
{
  public abstract void undeploy ( UnDeployItem[] udia ) throws RemoteException;
}
