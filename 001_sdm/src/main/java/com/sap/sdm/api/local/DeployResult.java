/*
 * Outcome of deploying one item: a DeployResultType plus text.
 */
package com.sap.sdm.api.local;

import com.sap.sdm.api.local.deployresults.DeployResultType;

public abstract interface DeployResult
{
  public abstract DeployResultType getType ();
  public abstract String getResultText ();
}
