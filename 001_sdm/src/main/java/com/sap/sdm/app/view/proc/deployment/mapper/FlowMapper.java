/*
 * Assembles the complete view of a deployment flow from a SessionStateManager by calling the
 * per-part mappers and passing their results to VFlowFactory.createFlow. The flow supplies the
 * repository, the new SDUs and the deployment actions. The install context supplies the current
 * state, and the session configuration supplies the three strategies. An exception from any mapper
 * propagates unchanged and no VFlow is built.
 */
package com.sap.sdm.app.view.proc.deployment.mapper;

import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.mappers.RepositoryMapper;
import com.sap.sdm.app.view.proc.deployment.VComponentVersionHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VDeployParameterHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionContainer;
import com.sap.sdm.app.view.proc.deployment.VErrorHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VFlow;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;
import com.sap.sdm.app.view.proc.deployment.VNewSduContainer;
import com.sap.sdm.app.view.proc.deployment.VState;

public final class FlowMapper {

  public FlowMapper() { }

  public static VFlow map(SessionStateManager ssm) {
    VRepository virtualRepository =
      RepositoryMapper.map(ssm.getFlow().getVirtualRepository());
    VNewSduContainer newSduContainer =
      NewSduContainerMapper.map(ssm.getFlow().getNewSduContainer());
    // The repository is mapped first because the action mapper links each view action to a
    // deployment taken from the mapped repository's deployment container.
    VDeploymentActionContainer deploymentActionContainer =
      DeploymentActionContainerMapper.map(
        ssm.getFlow().getDeploymentActionContainer(), virtualRepository.getDeploymentContainer());
    VState state = StateMapper.map(ssm.getInstContext());
    VDeployParameterHandlingStrategy dphStrategy = DeplParamStrategyMapper.map(
      ssm.getSessionConfiguration().getDeployParamHandlingUpdateStrategy());
    VComponentVersionHandlingStrategy cvhStrategy = CompVersStrategyMapper.map(
      ssm.getSessionConfiguration().getComponentVersionHandlingStrategy());
    VErrorHandlingStrategy ehStrategy = ErrorHandlingStrategyMapper.map(
      ssm.getSessionConfiguration().getErrorHandlingStrategy());
    VFlow v = VFlowFactory.getInstance().createFlow(newSduContainer, virtualRepository,
        deploymentActionContainer, state, dphStrategy, cvhStrategy, ehStrategy);
    return v;
  }

}
