package com.sap.sdm.apiimpl.local.deployresults;

import com.sap.sdm.api.local.deployresults.Initial;

/**
 * Default implementation of Initial interface. This default implementation is a
 * mapping of the existing literal
 * com.sap.sdm.app.sequential.deployment.ResultTypes.INITIAL.
 * 
 * 
 */
public class InitialImpl implements Initial
{
  /**
   * The class carries no state, so any two instances stand for the same result type.
   */
  public InitialImpl()
  {
  }
}
