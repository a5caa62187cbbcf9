package com.sap.sdm.apiimpl.local.undeployresults;

/**
 * Default implementation of Error interface. This default implementation is a
 * mapping of the existing literal
 * com.sap.sdm.app.sequential.undeployment.ResultTypes.ERROR.
 * 
 * 
 */
public class ErrorImpl implements com.sap.sdm.api.local.undeployresults.Error
{
  /**
   * The class carries no state, and each instance stands for the same result.
   */
  public ErrorImpl()
  {
  }

}
