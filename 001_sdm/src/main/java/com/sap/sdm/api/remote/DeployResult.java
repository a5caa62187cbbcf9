/*
 * Deployment outcome: a marker type from the remote deployresults package, plus a text.
 */
package com.sap.sdm.api.remote;

import com.sap.sdm.api.remote.deployresults.DeployResultType;

public abstract interface DeployResult
{
  public abstract DeployResultType getType () throws RemoteException;
  public abstract String getResultText () throws RemoteException;
}
