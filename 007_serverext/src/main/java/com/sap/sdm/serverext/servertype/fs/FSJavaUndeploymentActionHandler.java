package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionHandler;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionProcessor;

/**
 * The undeployment action handler is responsible for creating the
 * undeployment action processor. This will be the object which
 * will execute the undeployment action.
 *
 */
final class FSJavaUndeploymentActionHandler
  implements UndeploymentActionHandler {

  /**
   * Creates an undeployment action processor, i.e. the
   * object which will execute the undeployment action
   * specified by the given deployment.
   * @param deployment The deployment to be handled
   * @param sda The Software Deployment Agent providing environment
   * information and facilities
   * @return The undeployment action processor
   */
  public UndeploymentActionProcessor createUndeploymentActionProcessor
  (final DeploymentIF deployment, final SdaInternalIF sda)
    throws UndeploymentActionException {
    // The processor reads the old deployment descriptor in its constructor, so a read failure
    // shows up here as an UndeploymentActionException.
    return new FSJavaUndeploymentActionProcessor(deployment, sda);
  }
}
