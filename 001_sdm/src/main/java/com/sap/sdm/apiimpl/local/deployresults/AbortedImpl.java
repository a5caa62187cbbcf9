package com.sap.sdm.apiimpl.local.deployresults;

import com.sap.sdm.api.local.deployresults.Aborted;

/**
 * Default implementation of Aborted interface. This default implementation is a
 * mapping of the existing literal
 * com.sap.sdm.app.sequential.deployment.ResultTypes.ABORTED.
 * 
 * 
 */
public class AbortedImpl implements Aborted
{
  /**
   * The class carries no state, so any two instances stand for the same result type.
   */
  public AbortedImpl()
  {
  }

}
