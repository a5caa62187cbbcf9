package com.sap.sdm.apiimpl.local.deployresults;

import com.sap.sdm.api.local.deployresults.Admitted;

/**
 * Default implementation of Admitted interface. This default implementation is
 * a mapping of the existing literal
 * com.sap.sdm.app.sequential.deployment.ResultTypes.ADMITTED.
 * 
 * 
 */
public class AdmittedImpl implements Admitted
{
  /**
   * The class carries no state, so any two instances stand for the same result type.
   */
  public AdmittedImpl()
  {
  }
}
