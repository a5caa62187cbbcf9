package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListUpdateIF;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.repo.SdaDeployment;

/**
 * Implementation of {@link ParameterListUpdateIF}.
 */
final class ParameterListUpdateImpl implements ParameterListUpdateIF {

  /**
   * See {@link ParameterListUpdateIF#getDeployParamHandlingStrategy()
   * ParameterListUpdateIF.getDeployParamHandlingStrategy}.
   * <p>
   * If <code>null</code>,no information is available on the deployment parameter handling
   * strategy.
   */
  private final String deployParamHandlingStrategy;

  /**
   * See {@link ParameterListUpdateIF#getExistingDeployment()
   * ParameterListUpdateIF.getExistingDeployment}.
   */
  private final DeploymentInternalIF existingDeployment;

  /**
   * See {@link ParameterListUpdateIF#getNewDeployment()
   * ParameterListUpdateIF.getNewDeployment}.
   */
  private final DeploymentInternalIF newDeployment;

  /**
   * All fields are set to the parameter values.
   *
   * @param deployParamHandlingStrategy if <code>null</code>,no information is avilable on the
   *        deployment parameter handling strategy.
   * @param existingDeployment must not be <code>null</code>.
   * @param newDeployment must not be <code>null</code>.
   */
  ParameterListUpdateImpl(final String deployParamHandlingStrategy,
      final DeploymentInternalIF existingDeployment,
      final DeploymentInternalIF newDeployment) {
    this.deployParamHandlingStrategy = deployParamHandlingStrategy;
    this.existingDeployment = existingDeployment;
    this.newDeployment = newDeployment;
  }

  /**
   * Convert data from an {@link Update} into ParameterListUpdateImpl.
   *
   * @param deployParamHandlingStrategy if <code>null</code>,no information is avilable on the
   *        deployment parameter handling strategy.
   * @param update must not be <code>null</code>.
   *
   * @throws NullPointerException if update is <code>null</code>.
   */
  ParameterListUpdateImpl(final String deployParamHandlingStrategy, final Update update) {
    // Null is stored as is and means that no strategy information is available.
    this.deployParamHandlingStrategy = deployParamHandlingStrategy;

    // Both deployments are converted in this order; a failure in the first one means the second is
    // never created. Each cast requires an SdaDeployment, otherwise ClassCastException is thrown.
    this.existingDeployment =
        SdmProvidedFactory.getInstance().createDeploymentInternal(
            (SdaDeployment) update.getExistingDeployment());

    this.newDeployment =
        SdmProvidedFactory.getInstance().createDeploymentInternal(
            (SdaDeployment) update.getNewDeployment());
  }

  // description comes from the super interface.
  public String getDeployParamHandlingStrategy() {
    return (this.deployParamHandlingStrategy);
  }

  // description comes from the super interface.
  public DeploymentInternalIF getExistingDeployment() {
    return (this.existingDeployment);
  }

  // description comes from the super interface.
  public DeploymentInternalIF getNewDeployment() {
    return (this.newDeployment);
  }

}
