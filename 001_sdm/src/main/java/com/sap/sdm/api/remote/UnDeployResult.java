/*
 * Undeploy outcome: a marker type from the remote undeployresults package, plus a text.
 */
package com.sap.sdm.api.remote;

import com.sap.sdm.api.remote.undeployresults.UnDeployResultType;

public interface UnDeployResult
{
  public UnDeployResultType getType() throws RemoteException;
  public String getResultText() throws RemoteException;
}
