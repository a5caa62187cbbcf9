package com.sap.sdm.apiimpl.local.deployresults;

import com.sap.sdm.api.local.deployresults.Success;

/**
 * Default implementation of Success interface. This default implementation is a
 * mapping of the existing literal
 * com.sap.sdm.app.sequential.deployment.ResultTypes.SUCCESS.
 * 
 * 
 */
public class SuccessImpl implements Success
{
  /**
   * The class carries no state, so any two instances stand for the same result type.
   */
  public SuccessImpl()
  {
  }
}
