/*
 * Processor that EngineProcessor's factory picks for internal software type code 32. Its
 * constructor only forwards its arguments to the application online base class, and it supplies
 * the deployer. The deployer comes from the external engine factory, which
 * createAndPrepareDeployer initializes before it calls createDeployer.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;

public class EngineSingleModuleOnlineProcessor extends EngineAbstractApplOnlineProcessor
{
    EngineSingleModuleOnlineProcessor (
                                       final DeploymentActionTypes           deploymentActionType,
                                       final ParameterListDeploymentActionIF paramList,
                                       final SPOEngineIF                     engine,
                                       final InQMyTargetSystem           targetSystem
                                       )
    {
        super(deploymentActionType, paramList, engine, targetSystem);
    }

    //
    // Implementations of abstract methods
    //

    /**
     * Creates a client-side deployer object "EngineSingleModuleOnlineDeployer".
     * 
     * @return  Client-side deployer object
     */
    @Override
    protected EngineDeployer createDeployer ()
    {
        // Passes this processor itself to the factory that builds the deployer.
        return ExternalEngineFactory.getInstance().createDeployer(this);
    }
}
