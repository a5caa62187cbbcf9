/*
 * Entry point the deployment framework calls for this target system. It hands out a dependency
 * resolver and action processors, each bound to the InQMyTargetSystem given at construction. Both
 * processor paths delegate to EngineProcessor.createActionProcessor, so the concrete processor
 * class depends only on the action type, parameters and target system.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DependencyResolverIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionHandler;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.xml.XMLElementIF;

final class EngineDeploymentActionHandler implements DeploymentActionHandler {
	/**
	 * Target system shared by every resolver and processor this handler creates.
	 */
	private final InQMyTargetSystem ts;

	EngineDeploymentActionHandler(InQMyTargetSystem ts) {
		this.ts = ts;
	}

	public DependencyResolverIF createDependencyResolver() {
		// A new resolver is built on each call; none is cached.
		return new InQMyDependencyResolver(ts);	
	}

	public DeploymentActionProcessorIF createDeploymentActionProcessor(DeploymentActionTypes deploymentActionType,
																	  ParameterListDeploymentActionIF parameterList)
																		 throws DeploymentActionException {
		EngineProcessor processor = EngineProcessor.createActionProcessor(deploymentActionType, parameterList, ts);
		return processor;
}

	public DeploymentActionProcessorIF loadDeploymentActionProcessor(DeploymentActionTypes deploymentActionType,
																	ParameterListDeploymentActionIF parameterList,
																	XMLElementIF xmlActionConfiguration)
																	throws DeploymentActionException {
		// Builds the processor exactly as createDeploymentActionProcessor does.
		EngineProcessor processor = EngineProcessor.createActionProcessor(deploymentActionType, parameterList, ts);
		return processor;
	}
}
