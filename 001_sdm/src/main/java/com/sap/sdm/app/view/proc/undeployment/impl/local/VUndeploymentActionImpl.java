/*
 * Common base for undeployment action views, holding the deployment each action refers to;
 * subclasses pass it in once through the constructor.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.proc.undeployment.action.VUndeploymentAction;

abstract class VUndeploymentActionImpl implements VUndeploymentAction {

  private final VDeployment deployment;

  protected VUndeploymentActionImpl(VDeployment deployment) {
    this.deployment = deployment;
  }

  public /* implements VUndeploymentAction */ VDeployment getDeployment() {
    return deployment;
  }
}
