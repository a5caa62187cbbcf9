/*
 * Builds one view deployment from a repository deployment. It reuses view objects from the
 * supplied containers instead of creating new SDUs or target systems.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.model.VTargetSystemContainer;
import com.sap.sdm.repo.Deployment;

public final class DeploymentMapper
{
  public static VDeployment map(final VSduContainer sduContainer,
    final VTargetSystemContainer targetSystemContainer,
    final Deployment deployment, final String[] targetSystemIds)
  {
    final VComponent comp =
      ComponentMapper.map(deployment.getSdu().getComponent());
    // The view SDU is found by its mapped component, so the SDU container must already hold an
    // entry built from the same repository component.
    final VSdu sdu = sduContainer.getSdu(comp);
    final VTargetSystem[] targetSystems = new VTargetSystem[targetSystemIds.length];

    for (int i = 0; i < targetSystems.length; i++)
    {
      targetSystems[i] =
        targetSystemContainer.getTargetSystem(targetSystemIds[i]);
    }

    return VRepositoryFactory.getInstance().createDeployment(
      deployment.getDeploymentId(), sdu, targetSystems);
  }
}
