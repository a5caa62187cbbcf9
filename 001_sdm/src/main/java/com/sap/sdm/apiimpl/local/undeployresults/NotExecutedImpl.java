package com.sap.sdm.apiimpl.local.undeployresults;

import com.sap.sdm.api.local.undeployresults.NotExecuted;

/**
 * Default implementation of NotExecuted interface. This default implementation
 * is a mapping of the existing literal
 * com.sap.sdm.app.sequential.undeployment.ResultTypes.NOT_EXECUTED.
 * 
 * 
 */
public class NotExecutedImpl implements NotExecuted
{
  /**
   * The class carries no state, so every instance stands for the same result type.
   */
  public NotExecutedImpl()
  {
  }
}
