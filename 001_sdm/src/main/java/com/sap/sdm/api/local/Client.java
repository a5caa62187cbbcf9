/*
 * Local client handle exposing the API server version, SDM configuration, deploy and undeploy
 * processors, a HelperFactory and the client log in two forms.
 */
package com.sap.sdm.api.local;

public abstract interface Client
{
  public abstract int getAPIServerVersion ();
  public abstract SDMConfig getSDMConfiguration ();
  public abstract DeployProcessor getDeployProcessor ();
  public abstract UnDeployProcessor getUnDeployProcessor ();
  public abstract HelperFactory getHelperFactory ();
  public abstract URLMimic getClientLog ();
  public abstract ClientLog getLog ();
}
