/*
 * Processor for offline deployment actions. It differs from EngineOnlineProcessor in asking the
 * class-loading configurator for its external component id with checkJdbcId set to true, where the
 * online path passes false; the deployer comes from the external engine factory.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

public class EngineOfflineProcessor extends EngineProcessor {
    EngineOfflineProcessor(DeploymentActionTypes deploymentActionType, ParameterListDeploymentActionIF paramList,
        SPOEngineIF spoEngine, InQMyTargetSystem targetSystem) {
        super(deploymentActionType, paramList, spoEngine, targetSystem);
    }

    //return class loading type
    protected final ComponentId getExternalComponentId() throws SDMClassLoaderException {
        // Fixed at true for every offline lookup.
        boolean checkJdbcId = true;
        return getClassLoadingConfigurator().getExternalComponentId(checkJdbcId);
    }

    // return deployer for current processor
    protected EngineDeployer createDeployer() {
        return ExternalEngineFactory.getInstance().createDeployer(this);
    }
}
