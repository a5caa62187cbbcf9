/*
 * Undeploys an array of UnDeployItem objects in one call.
 */
package com.sap.sdm.api.local;

public abstract interface UnDeployProcessor
{
  public abstract void undeploy ( UnDeployItem[] udia );
}
