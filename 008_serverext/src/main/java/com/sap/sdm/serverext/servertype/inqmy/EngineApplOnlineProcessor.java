/*
 * Concrete online processor for applications, chosen by createApplOnlineProcessor when the engine
 * reports SPO version 2. It only forwards construction upward and obtains its deployer from the
 * external engine factory.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;

/**
 * Processor for Update and Deployment actions of SDA of type Application.
 */
public class EngineApplOnlineProcessor extends EngineAbstractApplOnlineProcessor {
    EngineApplOnlineProcessor(DeploymentActionTypes deploymentActionType,
        ParameterListDeploymentActionIF paramList, SPOEngineIF spoEngine, InQMyTargetSystem targetSystem) {
        super(deploymentActionType, paramList, spoEngine, targetSystem);
    }

    protected EngineDeployer createDeployer() {
        // Hands this processor to the factory singleton, which builds the deployer.
        return ExternalEngineFactory.getInstance().createDeployer(this);
    }
}
