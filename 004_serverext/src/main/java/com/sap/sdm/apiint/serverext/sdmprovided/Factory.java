/*
 * Abstract factory kept in one static slot: whatever calls setInstance installs the
 * implementation, and callers of getInstance then use it to build dependency resolutions, action
 * results, parameters, parameter containers and substitution processors, and to reach shared
 * services such as the target service manager, engine state keeper, secure store access factory
 * and startup controller factory. getInstance returns null until setInstance has run, so the slot
 * must be filled before any of these calls.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.util.events.AbstractEvent;

public abstract class Factory {
	/**
	 * Shared by all callers; unlike SdmConfiguration, each later setInstance call replaces it.
	 */
	private static Factory instance = null;
	
	public static void setInstance( Factory factory) {
		instance = factory;
	}
	
	public static Factory getInstance() {
		return instance;
	}
	
	abstract public DependencyResolutionIF createDependencyResolution(
							DependencyIF dep,
							DeploymentIF dpl);

	abstract public DeploymentActionResultIF createDeploymentActionResult(
							int resultType, 
							String resultDescription, 
							Throwable exception, 
							DeploymentSupplementIF deplSupp);

	abstract public UndeploymentActionResultIF createUndeploymentActionResult(
							UndeploymentActionResultTypes resultType, 
							String resultDescription, 
							Throwable exception);

	abstract public Param createParamModifiableValue(
							String name, 
							String displayName, 
							ParamType type, 
							boolean modifiable ); 

	abstract public ParamContainer createParamContainer(
							String description, 
							Param params[], 
							ParamContainerObserver observer );
	
	abstract public AbstractEvent getEventBeginTermination();

	abstract public DeplParamVarSubstProcessor createDeplParamVarSubstProcessor( 
							String rootDir, 
							String homeDir );

	
	abstract public TargetServiceManager getTargetServiceManager();
	
	abstract public J2EEEngineStateKeeper getEngineStateKeeper();
	
	abstract public SecureStoreAccessFactory getSecureStoreAccessFactory();
	
	abstract public JStartupControllerFactory getJStartupCheckerFactory();
}
