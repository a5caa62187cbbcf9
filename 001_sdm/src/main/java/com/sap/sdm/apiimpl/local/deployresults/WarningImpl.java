package com.sap.sdm.apiimpl.local.deployresults;

import com.sap.sdm.api.local.deployresults.Warning;

/**
 * Default implementation of Warning interface. This default implementation is a
 * mapping of the existing literal
 * com.sap.sdm.app.sequential.deployment.ResultTypes.WARNING.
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
