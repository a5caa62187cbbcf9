package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;

/**
 * Processor for Update and Deployment actions of SDA of type Application.
 * The concrete classes EngineApplOnlineProcessor and EngineJ2EE620OnlineProcessor
 * handle the different SPO versions.
 */
public abstract class EngineAbstractApplOnlineProcessor extends EngineOnlineProcessor {
    /**
     * Creates a new instance of the appropriate EngineAbstractApplOnlineProcessor
     * derived class depending on the SPO version.
     */
    static EngineAbstractApplOnlineProcessor createApplOnlineProcessor(DeploymentActionTypes deploymentActionType,
        ParameterListDeploymentActionIF paramList, SPOEngineIF spoEngine, InQMyTargetSystem targetSystem)
        throws DeploymentActionException {

        // The SPO version picks the concrete processor: version 1 gets the J2EE 6.20 variant,
        // version 2 the newer one.
        switch (spoEngine.getSPOVersion()) {
            case 1 : // SPO version 1
                return new EngineJ2EE620OnlineProcessor(deploymentActionType, paramList, spoEngine, targetSystem);
            case 2 : // SPO version 2
                return new EngineApplOnlineProcessor(deploymentActionType, paramList, spoEngine, targetSystem);
            default : // should never occur
                // Any other version is treated as an internal fault rather than a user error, so
                // an unchecked exception is thrown instead of DeploymentActionException.
                throw new InternalRuntimeException("Internal error: Unsupported SPO version for software type J2EE.");
        }
    }

    /**
     * Package-private so that instances are created through createApplOnlineProcessor or by
     * subclasses in this package.
     */
    EngineAbstractApplOnlineProcessor(DeploymentActionTypes deploymentActionType,
        ParameterListDeploymentActionIF paramList, SPOEngineIF spoEngine, InQMyTargetSystem targetSystem) {
        super(deploymentActionType, paramList, spoEngine, targetSystem);
    }
}
