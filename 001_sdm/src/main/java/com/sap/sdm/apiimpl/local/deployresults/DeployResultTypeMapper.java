/*
 * Turns a sequential deployment result constant into a new API result object, one fresh instance
 * per call, by testing the argument against each of the eight known constants in turn. Any other
 * value is logged as fatal and rejected with an IllegalArgumentException.
 */
package com.sap.sdm.apiimpl.local.deployresults;

import com.sap.sdm.api.local.deployresults.DeployResultType;
import com.sap.sdm.app.sequential.deployment.ResultTypes;
import com.sap.sdm.util.log.Logger;

/**
 * 
 * mapper
 * 
 */
public class DeployResultTypeMapper
{
  private static final Logger log = Logger.getLogger();

  public static DeployResultType fromSequential(
      ResultTypes sequentialResultType)
  {
    // Every branch below either assigns this or throws, so the method never returns null.
    DeployResultType deployResultType = null;

    // The constants sit on the left of equals, so a null argument reaches the final else instead
    // of raising a NullPointerException.
    if (ResultTypes.ABORTED.equals(sequentialResultType))
    {
      deployResultType = new AbortedImpl();
    } else if (ResultTypes.ADMITTED.equals(sequentialResultType))
    {
      deployResultType = new AdmittedImpl();
    } else if (ResultTypes.ALREADY_DEPLOYED.equals(sequentialResultType))
    {
      deployResultType = new AlreadyDeployedImpl();
    } else if (ResultTypes.INITIAL.equals(sequentialResultType))
    {
      deployResultType = new InitialImpl();
    } else if (ResultTypes.PRECONDITION_VIOLATED.equals(sequentialResultType))
    {
      deployResultType = new PreconditionViolatedImpl();
    } else if (ResultTypes.SKIPPED.equals(sequentialResultType))
    {
      deployResultType = new SkippedImpl();
    } else if (ResultTypes.SUCCESS.equals(sequentialResultType))
    {
      deployResultType = new SuccessImpl();
    } else if (ResultTypes.WARNING.equals(sequentialResultType))
    {
      deployResultType = new WarningImpl();
    } else
    {
      // StringBuffer.append prints a null argument as "null" in the message.
      String errText = new StringBuffer()
          .append(
              "DeployResultTypeMapper: Unknown result type detected: ")
          .append(sequentialResultType).toString();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }

    return deployResultType;
  }

}
