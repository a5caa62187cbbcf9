/*
 * An item to undeploy, known by deployment ID, that carries its UnDeployResult.
 */
package com.sap.sdm.api.remote;

public interface UnDeployItem
{
  public UnDeployResult getUnDeployResult() throws RemoteException;
  public String getDeploymentID() throws RemoteException;
}
