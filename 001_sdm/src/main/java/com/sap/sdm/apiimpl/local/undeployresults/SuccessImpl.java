package com.sap.sdm.apiimpl.local.undeployresults;

import com.sap.sdm.api.local.undeployresults.Success;

/**
 * Default implementation of Success interface. This default implementation is a
 * mapping of the existing literal
 * com.sap.sdm.app.sequential.undeployment.ResultTypes.SUCCESS.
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
