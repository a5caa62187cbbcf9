/*
 * Models a no-op deployment action, where a newly selected deployment does not replace the one
 * already deployed. It holds both deployments and uses the existing deployment's ID as the action
 * ID. It reports itself as non-physical, with no required deployments and a fixed pseudo state.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.DeploymentActionPostProcessor;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.util.log.Logger;

/**
 * @see com.sap.sdm.app.proc.deployment.UseExistingDeployment
 */
final class UseExistingDeploymentImpl implements UseExistingDeployment {

  private static final Logger log = Logger.getLogger();
  private final DeploymentActionPostProcessor postProcessor;
  private final Deployment newDeployment;
  private final Deployment existingDeployment;

  UseExistingDeploymentImpl(Deployment existingDeployment, Deployment newDeployment) {
    this.existingDeployment = existingDeployment;
    this.newDeployment = newDeployment;
    this.postProcessor = new DeploymentActionPostProcessorImpl();
  }

  public Deployment getNewDeployment() {
    return newDeployment;
  }

  public Deployment getExistingDeployment() {
    return existingDeployment;
  }

  /**
   * The action ID comes from the existing deployment, not the new one.
   */
  public String getDeploymentActionID() {
    return existingDeployment.getDeploymentId();
  }

  public DeploymentActionPostProcessor getPostProcessor() {
    return postProcessor;
  }

  public void accept(ActionTypeSpecificVisitor visitor) {
    // A null visitor is ignored rather than dereferenced.
    if (visitor != null)
      visitor.visit(this);
  }

  public boolean isPhysical() {
    return false;
  }

  public String[] getIDsOfRequiredDeployments() {
    // A new empty array is returned on each call.
    return new String[] {};
  }

  /**
   * The state is fixed at PSEUDO_ACTION_STATE, so any attempt to set it is logged as fatal and
   * rejected.
   */
  public void setActionState(ActionState state) {
    String errText = "UseExistingDeploymentImpl.setActionState";
    log.fatal(errText);
    throw new UnsupportedOperationException(errText);
  }

  public ActionState getActionState() {
    return ActionState.PSEUDO_ACTION_STATE;
  }

  public String toString() {
    return new StringBuffer().append("No action: Selected ").append(newDeployment.getSdu().getComponent())
        .append(" will not update currently deployed ").append(existingDeployment.getSdu().getComponent()).append(".")
        .toString();
  }
}
