/*
 * A lookup and ordering interface over deployment actions: it finds an action by ID or SDU, and
 * lists all, grouped or top-level actions.
 */
package com.sap.sdm.app.view.proc.deployment;

import com.sap.sdm.app.view.model.VSdu;

public interface VDeploymentActionContainer {

    public VDeploymentAction getDeploymentAction(String deploymentActionID);
    public VDeploymentAction getDeploymentAction(VSdu sdu);

    public VDeploymentAction[] getAllDeploymentActions();
    public boolean isActionGrouped(VDeploymentAction action);
    public VDeploymentAction[] getTopLevelDeploymentActions();

    public VDeploymentAction[] sortBySduType(VDeploymentAction[] actions);

}
