package com.sap.sdm.apiimpl.local.undeployresults;

import com.sap.sdm.api.local.undeployresults.Warning;

/**
 * Default implementation of Warning interface. This default implementation is a
 * mapping of the existing literal
 * com.sap.sdm.app.sequential.undeployment.ResultTypes.WARNING.
 * 
 * 
 */
public class WarningImpl implements Warning
{
  /**
   * The class carries no state, so any two instances stand for the same result type.
   */
  public WarningImpl()
  {
  }
}
