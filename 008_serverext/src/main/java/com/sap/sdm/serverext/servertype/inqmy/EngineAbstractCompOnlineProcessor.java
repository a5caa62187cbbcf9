/*
 * Abstract base shared by the component online processors. It adds nothing but a package-private
 * constructor, so only classes in this package can extend it.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;

/**
 * Processor of SDAs of component type library (e.g. Library and Interface).
 */
public abstract class EngineAbstractCompOnlineProcessor extends EngineOnlineProcessor {
    EngineAbstractCompOnlineProcessor(DeploymentActionTypes deploymentActionType,
        ParameterListDeploymentActionIF paramList, SPOEngineIF spoEngine, InQMyTargetSystem targetSystem) {
        // Passes all four arguments unchanged up to EngineOnlineProcessor.
        super(deploymentActionType, paramList, spoEngine, targetSystem);
    }
}
