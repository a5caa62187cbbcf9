/*
 * A single shared view object that holds the deployment flow last passed to setFlow; the private
 * constructor keeps INSTANCE the only one, and the flow is null until set.
 */
package com.sap.sdm.app.view.proc.deployment.impl;

import com.sap.sdm.app.view.proc.deployment.DeploymentProcessView;
import com.sap.sdm.app.view.proc.deployment.VFlow;

final class DeploymentProcessViewImpl extends DeploymentProcessView {
  private VFlow vFlow;

  private DeploymentProcessViewImpl() {
  }

  static final DeploymentProcessView INSTANCE =
      new DeploymentProcessViewImpl();

  public void setFlow(VFlow vFlow) {
    this.vFlow = vFlow;
  }

  public VFlow getFlow() {
    return vFlow;
  }
}
