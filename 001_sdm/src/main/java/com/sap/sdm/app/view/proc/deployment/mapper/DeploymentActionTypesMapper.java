/*
 * Maps the process-side action type of a deployment action to a VDeploymentActionTypes value by
 * double dispatch: the type object accepts a visitor, and the visitor records the matching view
 * constant. InitialDeployment becomes DEPLOY, Update becomes UPDATE, UseExistingDeployment becomes
 * USEEXISTING and ContainingSduNotDeployed becomes CONTAINING_NOT_DEPLOYED.
 */
package com.sap.sdm.app.view.proc.deployment.mapper;

import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionTypes;

final class DeploymentActionTypesMapper {

  DeploymentActionTypesMapper() {
    // Intentionally empty
  }

  static VDeploymentActionTypes map(ActionTypeSpecific actionTypeSpecific) {
    // A fresh visitor for each call keeps the recorded result local to that call. If accept calls
    // no visit method, mappedType stays null and null is returned.
    final Mapper mapper = new Mapper();
    actionTypeSpecific.accept(mapper);
    return mapper.mappedType;
  }

  private static class Mapper implements ActionTypeSpecificVisitor {

    VDeploymentActionTypes mappedType;

    public void visit(InitialDeployment initialDeployment) {
      this.mappedType = VDeploymentActionTypes.DEPLOY;
    }

    public void visit(Update update) {
      this.mappedType = VDeploymentActionTypes.UPDATE;
    }

    public void visit(UseExistingDeployment useExistingDeployment) {
      this.mappedType = VDeploymentActionTypes.USEEXISTING;
    }

    public void visit(ContainingSduNotDeployed contSduNotDeployed) {
      this.mappedType = VDeploymentActionTypes.CONTAINING_NOT_DEPLOYED;
    }

  }
}
