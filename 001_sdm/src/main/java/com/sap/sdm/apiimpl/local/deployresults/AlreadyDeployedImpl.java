package com.sap.sdm.apiimpl.local.deployresults;

import com.sap.sdm.api.local.deployresults.AlreadyDeployed;

/**
 * Default implementation of AlreadyDeployed interface. This default
 * implementation is a mapping of the existing literal
 * com.sap.sdm.app.sequential.deployment.ResultTypes.ALREADY_DEPLOYED.
 * 
 * 
 */
public class AlreadyDeployedImpl implements AlreadyDeployed
{
  /**
   * The class carries no state, so every instance is interchangeable with any other.
   */
  public AlreadyDeployedImpl()
  {
  }
}
