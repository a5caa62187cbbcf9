/*
 * An item to deploy, whose outcome is read back as a DeployResult.
 */
package com.sap.sdm.api.remote;

public interface DeployItem
{
  public DeployResult getDeployResult () throws RemoteException;
}
