package com.sap.sdm.apiimpl.local.deployresults;

import com.sap.sdm.api.local.deployresults.Skipped;

/**
 * Default implementation of Skipped interface. This default implementation is a
 * mapping of the existing literal
 * com.sap.sdm.app.sequential.deployment.ResultTypes.SKIPPED.
 * 
 * 
 */
public class SkippedImpl implements Skipped
{
  /**
   * The class carries no state, so any two instances stand for the same result type.
   */
  public SkippedImpl()
  {
  }

}
