/*
 * Holds one deployment action's data in final fields and defines equality over all of them.
 * Grouped action IDs are kept as a set, so duplicates collapse and their order is lost, and
 * equality compares that set. Hashing uses the ID alone, which stays consistent with equals
 * because equal actions always share an ID.
 */
package com.sap.sdm.app.view.proc.deployment.impl;

import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionTypes;

import java.util.HashSet;
import java.util.Set;

final class VDeploymentActionImpl implements VDeploymentAction {
  private final String deploymentActionID;
  private final VDeployment deployment;
  private final Set groupedActionIDSet = new HashSet();
  private final VDeploymentActionTypes actionType;
  private final int actionStatus;
  private final VSdu selectedSdu;
  private final boolean isTopLevel;

  VDeploymentActionImpl(String deploymentActionID,
                        VDeployment deployment,
                        VSdu selectedSdu,
                        String[] groupedDeplActionIDs,
                        VDeploymentActionTypes actionType,
                        int actionStatus,
                        boolean isTopLevel
  ) {
    this.deploymentActionID = deploymentActionID;
    this.deployment = deployment;
    this.selectedSdu = selectedSdu;
    this.actionType = actionType;
    this.actionStatus = actionStatus;
    this.isTopLevel = isTopLevel;

    // A null array leaves the set empty; for example {"a","b","a"} is stored as two IDs.
    if (groupedDeplActionIDs != null) {
      for (int i = 0; i < groupedDeplActionIDs.length; i++) {
        groupedActionIDSet.add(groupedDeplActionIDs[i]);
      }
    }
  }

  public String getDeploymentActionID() {
    return deploymentActionID;
  }

  public VDeployment getDeployment() {
    return deployment;
  }

  /**
   * Builds a new array on each call, in the set's unspecified order.
   */
  public String[] getGroupedDeploymentActionsIDs() {
    return (String[])groupedActionIDSet.toArray(new String[groupedActionIDSet.size()]);
  }

  public VDeploymentActionTypes getActionType() {
    return actionType;
  }

  public int getActionStatus() {
    return actionStatus;
  }

  public VSdu getSelectedSdu() {
    return selectedSdu;
  }

  public boolean isTopLevel() {
    return isTopLevel;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (other == null) {
      return false;
    }

    // Exact class match rather than instanceof, so only another VDeploymentActionImpl can be
    // equal.
    if (!this.getClass().equals(other.getClass())) {
      return false;
    }
    VDeploymentActionImpl otherAction = (VDeploymentActionImpl)other;

    if (!getDeploymentActionID().equals(otherAction.getDeploymentActionID())) {
      return false;
    }

    if (getActionStatus() != otherAction.getActionStatus()) {
      return false;
    }

    // Action types are compared by reference, not with equals.
    if (getActionType() != otherAction.getActionType()) {
      return false;
    }

    if (isTopLevel() != otherAction.isTopLevel()) {
      return false;
    }

    if (!groupedActionIDSet.equals(otherAction.groupedActionIDSet)) {
      return false;
    }

    // The selected SDU and the deployment are compared with their own equals methods.
    if (!getSelectedSdu().equals(otherAction.getSelectedSdu())) {
      return false;
    }

    if (!getDeployment().equals(otherAction.getDeployment())) {
      return false;
    }

    return true;
  }

  public int hashCode() {
    // only the action ID is hashed

    return getDeploymentActionID().hashCode();
  }

}
