/*
 * Outcome of undeploying one item: an UnDeployResultType plus text.
 */
package com.sap.sdm.api.local;

import com.sap.sdm.api.local.undeployresults.UnDeployResultType;

public interface UnDeployResult
{
  public UnDeployResultType getType();
  public String getResultText();
}
