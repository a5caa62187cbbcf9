/*
 * Concrete online processor for library or interface components. Beyond the constructor it only
 * supplies its deployer, obtained by passing itself to the external engine factory singleton.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;

/**
 * Processor for Update and Deployment actions of SDA of component type library or interface.
 */
public class EngineCompOnlineProcessor extends EngineAbstractCompOnlineProcessor {
    EngineCompOnlineProcessor(DeploymentActionTypes deploymentActionType,
        ParameterListDeploymentActionIF paramList, SPOEngineIF spoEngine, InQMyTargetSystem targetSystem) {
        // No extra state; all arguments go straight to the component base class.
        super(deploymentActionType, paramList, spoEngine, targetSystem);
    }

    protected EngineDeployer createDeployer() {
        return ExternalEngineFactory.getInstance().createDeployer(this);
    }
}
