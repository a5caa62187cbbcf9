/*
 * Wraps an undeployment process for the view layer. Finish checks are delegated directly, while
 * the current state is converted through a state mapper on each request.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.UndeploymentProcess;
import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.proc.undeployment.VState;
import com.sap.sdm.app.view.proc.undeployment.VUndeploymentProcess;

final class VUndeploymentProcessImpl implements VUndeploymentProcess {

  private final UndeploymentProcess viewedProcess;

  private final VStateMapper stateMapper = new VStateMapper();

  private final VDeplContainer deplContainer;

  private final VUndeploymentActionPool uaPool
    = VUndeploymentActionPool.newInstance();

  VUndeploymentProcessImpl(UndeploymentProcess viewedProcess) {

    this.viewedProcess = viewedProcess;

    // Deployments are read from the repository once, when this process view is constructed.
    VDeplContainer repoDeplContainer
      = ModelView.getInstance().getRepository().getDeploymentContainer();

    // map into an own container
    this.deplContainer
      = VRepositoryFactory.getInstance()
      .createDeplContainer(repoDeplContainer.getAllDeployments());
  }

  public /* implements VUndeploymentProcess */ VState getCurrentState() {
    // The same container and action pool are passed on every call, so views mapped through the
    // pool are shared across successive state requests.
    return stateMapper.map(viewedProcess.getCurrentState(),
                           deplContainer,
                           uaPool
                          );
  }

  public /* implements VUndeploymentProcess */ boolean isFinished() {
    return viewedProcess.isFinished();
  }
}
