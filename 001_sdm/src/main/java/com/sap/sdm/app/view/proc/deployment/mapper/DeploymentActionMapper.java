/*
 * Turns one process deployment action into its view form. It combines the view deployment found
 * under the action's ID, the mapped SDU, the IDs of its grouped actions, its mapped type and state
 * code, and its top-level flag. The class is package-private and is reached through
 * DeploymentActionContainerMapper.
 */
package com.sap.sdm.app.view.proc.deployment.mapper;

import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.mappers.SduMapper;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;

final class DeploymentActionMapper {

  DeploymentActionMapper() { }

  static VDeploymentAction map(
    DeploymentAction flowAction,
    DeploymentActionContainer flowActionContainer,
    VDeplContainer vDeplContainer) {
    // The deployment action ID also serves as the key for fetching the matching view deployment
    // from the view container.
    VDeployment deployment = vDeplContainer.getDeployment(
      flowAction.getDeploymentActionID());
    VDeploymentAction vDeplAction = VFlowFactory.getInstance().createDeploymentAction(
                                      flowAction.getDeploymentActionID(),
                                      deployment,
                                      SduMapper.map(flowAction.getSelectedSdu()),
                                      getIDsOfGrouped(flowAction, flowActionContainer),
                                      DeploymentActionTypesMapper
                                      .map(flowAction.getActionTypeSpecific()),
                                      ActionStateMapper.map(flowAction.getActionStatus()),
                                      flowAction.isTopLevel());
    return vDeplAction;
  }

  /**
   * Resolves the grouped action IDs through the container, then reads the ID of each resolved
   * action back. The result has one entry per action the container returns, in the container's
   * order.
   */
  private static String[] getIDsOfGrouped(
    DeploymentAction action,
    DeploymentActionContainer actionCont) {
    DeploymentAction[] groupedDeplActions = actionCont
      .getDeploymentActions(action.getGroupedDeploymentActionIDs());
    String[] result = new String[groupedDeplActions.length];
    for (int i = 0; i < groupedDeplActions.length; i++) {
      result[i] = groupedDeplActions[i].getDeploymentActionID();
    }
    return result;
  }

}
