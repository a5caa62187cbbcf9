/*
 * Applies the outcome of one deployment action to a deployment container by visiting the action's
 * type. An initial deployment adds the new deployment, an update removes the existing deployment
 * and adds the new one, and the other two types change nothing. A single shared instance holds the
 * target container and the grouped action IDs as fields. The static entry point sets these fields
 * before dispatching, so overlapping calls would overwrite each other's state.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.DeploymentGroupsDeployment;
import com.sap.sdm.repo.Factory;

final class DeplContainerUpdater
 implements ActionTypeSpecificVisitor
{
  private static final DeplContainerUpdater INSTANCE
    = new DeplContainerUpdater();

  private DeplContainer deplContainer;
  private String[] groupedDeploymentActionIDs = new String[0];

  private DeplContainerUpdater()
  {
  }

  static void updateDeplContainerWithResult(ActionTypeSpecific actionTypeSpecific,
    String[] groupedDeploymentActionIDs,
    DeplContainer deplContainer)
  {
    INSTANCE.deplContainer = deplContainer;
    // A null array leaves the previously stored IDs in place; before any non-null call, that is
    // the empty array.
    if (groupedDeploymentActionIDs != null) {
      INSTANCE.groupedDeploymentActionIDs = groupedDeploymentActionIDs;
    }

    actionTypeSpecific.accept(INSTANCE);
  }

  public void visit(InitialDeployment initialDeployment)
  {
    insertToDeplContainer(initialDeployment.getNewDeployment());
  }

  public void visit(Update update)
  {
    removeFromDeplContainer(update.getExistingDeployment());
    insertToDeplContainer(update.getNewDeployment());
  }

  public void visit(UseExistingDeployment useExistingDeployment) {}

  public void visit(ContainingSduNotDeployed contSduNotDeployed) {}

  private void insertToDeplContainer(Deployment deployment)
  {
    deplContainer.addDeployment(deployment);

    // One relation is created per grouped action ID, linking the new deployment's ID to that ID;
    // for example, IDs {"b","c"} add two relations.
    for (int i = 0; i < groupedDeploymentActionIDs.length; i++) {

      deplContainer.
      addDeplGroupsDepl(Factory.getInstance().getRepositoryFactory().
        createDeploymentGroupsDeployment(deployment.getDeploymentId(),
                                         groupedDeploymentActionIDs[i]));
    }
  }

  private void removeFromDeplContainer(Deployment deployment)
  {
    // Remove deployment groups deployments grouped by deployment.

    DeploymentGroupsDeployment[] relationsGroupedByThis
      = deplContainer.getDeplGroupsDeplOfGrouping(deployment);

    for (int i = 0; i < relationsGroupedByThis.length; i++) {
      deplContainer.removeDeplGroupsDepl(relationsGroupedByThis[i]);
    }

    deplContainer.removeDeployment(deployment);

    // Remove deployment groups deployments grouping deployment and,
    // if groupings become empty, remove them too.

    DeploymentGroupsDeployment[] relationsGroupingThis
      = deplContainer.getDeplGroupsDeplOfGrouped(deployment);

    // Relations in which this deployment is grouped are dropped one by one. When a grouping
    // deployment is left with no grouped deployments, it is removed recursively in the same way,
    // which can cascade up several levels.
    for (int i = 0; i < relationsGroupingThis.length; i++) {
      deplContainer.removeDeplGroupsDepl(relationsGroupingThis[i]);

      Deployment groupingDepl = deplContainer.getDeployment(
        relationsGroupingThis[i].getGroupingDeploymentId());

      if (deplContainer.getGroupedDeployments(groupingDepl).length == 0) {
        removeFromDeplContainer(groupingDepl);
      }
    }
  }
}
