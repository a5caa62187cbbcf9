package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListInitialDeploymentIF;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.repo.SdaDeployment;

/**
 * Implementation of {@link ParameterListInitialDeploymentIF}.
 */
final class ParameterListInitialDeploymentImpl implements
    ParameterListInitialDeploymentIF {

  /**
   * See {@link ParameterListInitialDeploymentIF#getNewDeployment()
   * ParameterListInitialDeploymentIF.getNewDeployment}.
   */
  private final DeploymentInternalIF newDeployment;

  /**
   * Create a new instance.
   *
   * @param newDeployment See {@link ParameterListInitialDeploymentIF#getNewDeployment()
   *        ParameterListInitialDeploymentIF.getNewDeployment}.
   */
  ParameterListInitialDeploymentImpl(final DeploymentInternalIF newDeployment) {
    this.newDeployment = newDeployment;
  }

  /**
   * Convert a {@link InitialDeployment} into ParameterListInitialDeploymentImpl.
   *
   * @param initialDeployment must not be <code>null</code>.
   *
   * @throws NullPointerException if param is <code>null</code>.
   */
  ParameterListInitialDeploymentImpl(final InitialDeployment initialDeployment) {
    // Throws NullPointerException for a null initialDeployment. The cast throws ClassCastException
    // if the new deployment is not an SdaDeployment.
    this.newDeployment =
        SdmProvidedFactory.getInstance().createDeploymentInternal(
            (SdaDeployment) initialDeployment.getNewDeployment());
  }

  // description comes from the super interface.
  public DeploymentInternalIF getNewDeployment() {
    return (this.newDeployment);
  }

}
