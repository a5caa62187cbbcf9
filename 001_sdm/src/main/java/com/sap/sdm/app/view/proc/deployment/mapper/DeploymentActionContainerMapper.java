/*
 * Builds the view container of deployment actions from the process container. Each action is
 * converted through DeploymentActionMapper, and the resulting array is handed to VFlowFactory. The
 * view container passed in supplies the view deployment each action is linked to.
 */
package com.sap.sdm.app.view.proc.deployment.mapper;

import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionContainer;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;

public final class DeploymentActionContainerMapper {

  public DeploymentActionContainerMapper() { }

  public static VDeploymentActionContainer map(
    DeploymentActionContainer flowActionContainer,
    VDeplContainer deplContainer) {
    DeploymentAction[] flowDeplActions = flowActionContainer.getAllDeploymentActions();
    // The view array keeps the same length and order as the process actions, so index i in both
    // refers to the same action.
    VDeploymentAction[] vDeplActions = new VDeploymentAction[flowDeplActions.length];
    for (int i = 0; i < vDeplActions.length; i++) {
      vDeplActions[i] = DeploymentActionMapper.map(flowDeplActions[i], flowActionContainer,
                                                   deplContainer);
    }
    VDeploymentActionContainer vDeploymentActionContainer =
      VFlowFactory.getInstance().createDeploymentActionContainer(
        vDeplActions);
    return vDeploymentActionContainer;
  }

}
