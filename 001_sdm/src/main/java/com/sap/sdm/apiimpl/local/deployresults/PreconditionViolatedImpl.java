package com.sap.sdm.apiimpl.local.deployresults;

import com.sap.sdm.api.local.deployresults.PreconditionViolated;

/**
 * Default implementation of PreconditionViolated interface. This default
 * implementation is a mapping of the existing literal
 * com.sap.sdm.app.sequential.deployment.ResultTypes.PRECONDITION_VIOLATED.
 * 
 * 
 */
public class PreconditionViolatedImpl implements PreconditionViolated
{
  /**
   * The class carries no state, so every instance is interchangeable with any other.
   */
  public PreconditionViolatedImpl()
  {
  }
}
