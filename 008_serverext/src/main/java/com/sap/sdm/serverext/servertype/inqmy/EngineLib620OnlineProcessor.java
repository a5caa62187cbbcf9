package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;

/**
 * Processor for Update and Deployment actions of SDAs of type Libs.
 */
public class EngineLib620OnlineProcessor extends EngineAbstractCompOnlineProcessor
{	
	EngineLib620OnlineProcessor(DeploymentActionTypes deploymentActionType, ParameterListDeploymentActionIF paramList,
		SPOEngineIF spoEngine, InQMyTargetSystem targetSystem)
	{
		super(deploymentActionType, paramList, spoEngine, targetSystem);
	}
	
	/**
	 * The factory overload for this processor type selects the library deployer.
	 */
	protected EngineDeployer createDeployer () {
		return ExternalEngineFactory.getInstance().createDeployer(this);   
	}
	
	// List of libs referenced by the new deployment
	public String[] getNamesOfReferencedLibs()
	{    
        // Only the new deployment is consulted; this processor does not report the old
        // deployment's libraries.
        return InQMyLibraryConsultant.getInstance ().getNamesOfReferencedLibs (getNewDeployment(), true);
	}	
}
