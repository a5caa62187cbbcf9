/*
 * A read-only view of one deployment action, exposing its identity, deployment and selected SDU,
 * type, integer status and grouping.
 */
package com.sap.sdm.app.view.proc.deployment;

import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VSdu;

public interface VDeploymentAction {

  public String getDeploymentActionID();
  public VDeployment getDeployment();
  public VSdu getSelectedSdu();
  public VDeploymentActionTypes getActionType();
  public int getActionStatus();
  public String[] getGroupedDeploymentActionsIDs();
  public boolean isTopLevel();

}
