/*
 * Abstract base for online deployment processors. Its one addition is a final lookup of the
 * external component id that always passes checkJdbcId false, so subclasses cannot change it.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

public abstract class EngineOnlineProcessor extends EngineProcessor {
    EngineOnlineProcessor(DeploymentActionTypes deploymentActionType, ParameterListDeploymentActionIF paramList,
        SPOEngineIF spoEngine, InQMyTargetSystem targetSystem) {
        super(deploymentActionType, paramList, spoEngine, targetSystem);
    }

    //return runtime loading type
    protected final ComponentId getExternalComponentId() throws SDMClassLoaderException {
        // False here, where EngineOfflineProcessor passes true for the same lookup.
        boolean checkJdbcId = false;
        return getClassLoadingConfigurator().getExternalComponentId(checkJdbcId);
    }
}
