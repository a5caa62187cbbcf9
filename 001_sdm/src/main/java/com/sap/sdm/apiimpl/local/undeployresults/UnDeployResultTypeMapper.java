/*
 * Maps the four undeployment result constants to new instances of the matching API result classes,
 * one per call. Any other value is logged as fatal and rejected with an IllegalArgumentException.
 */
package com.sap.sdm.apiimpl.local.undeployresults;

import com.sap.sdm.api.local.undeployresults.UnDeployResultType;
import com.sap.sdm.app.sequential.undeployment.ResultTypes;
import com.sap.sdm.util.log.Logger;

/**
 * Static mapper (factory) class for creating result types.
 * 
 * 
 */
public class UnDeployResultTypeMapper
{
  private static final Logger log = Logger.getLogger();

  /**
   * Creates result types.
   * 
   * @param sequentialResultType
   *          a sequential result type
   * @return a result type
   */
  public static UnDeployResultType fromSequential(
      ResultTypes sequentialResultType)
  {
    // Each branch assigns this or throws, so null is never returned.
    UnDeployResultType undeployResultType = null;

    if (ResultTypes.ERROR.equals(sequentialResultType))
    {
      undeployResultType = new ErrorImpl();
    } else if (ResultTypes.NOT_EXECUTED.equals(sequentialResultType))
    {
      undeployResultType = new NotExecutedImpl();
    } else if (ResultTypes.SUCCESS.equals(sequentialResultType))
    {
      // This resolves to the SuccessImpl in this package, not the deployment class of the same
      // name.
      undeployResultType = new SuccessImpl();
    } else if (ResultTypes.WARNING.equals(sequentialResultType))
    {
      undeployResultType = new WarningImpl();
    } else
    {
      // fatal error
      String errText = "UnDeployResultTypeMapper: Unknown instance of ResultTypes detected";
      // The message leaves out the rejected value, so the log does not show which input was
      // unknown.
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }

    return undeployResultType;
  }
}
