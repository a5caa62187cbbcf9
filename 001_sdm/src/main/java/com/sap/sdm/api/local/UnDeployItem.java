/*
 * Item to undeploy, identified by deployment id and carrying its UnDeployResult.
 */
package com.sap.sdm.api.local;

public interface UnDeployItem
{
  public UnDeployResult getUnDeployResult();
  public String getDeploymentID();
}
