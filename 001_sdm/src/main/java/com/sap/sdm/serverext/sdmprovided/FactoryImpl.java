package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DependencyResolutionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstProcessor;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2EEEngineStateKeeper;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerFactory;
import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainer;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainerObserver;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamType;
import com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccessFactory;
import com.sap.sdm.apiint.serverext.sdmprovided.TargetServiceManager;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.control.events.EventFactory;
import com.sap.sdm.is.secstore.SecureStoreAccessFactoryImpl;
import com.sap.sdm.jstartup.jstartupcontroller.JStartupControllerFactoryImpl;
import com.sap.sdm.util.events.AbstractEvent;

/**
 * This class implements a factory to create objects needed for SDA type
 * providers.
 */
public class FactoryImpl extends Factory {

	/* *************************************************************************
	 * Static fields
	 * *************************************************************************
	 */

	private static FactoryImpl INSTANCE = new FactoryImpl();
	
	/* *************************************************************************
	 * Instance fields
	 * *************************************************************************
	 */

	private SdmProvidedFactory sdmProvidedFactory 
		= SdmProvidedFactory.getInstance();
	
	/* *************************************************************************
	 * Static methods
	 * *************************************************************************
	 */

	/**
	 * To register an instance of the FactoryImpl to the Factory shared among
	 * SDA type providers.
	 */
	public static void registerToAbstractFactory() {
		// Until this runs, Factory.getInstance() cannot hand this implementation to SDA type
		// providers. J2EEEngineStateKeeperImpl depends on it being registered.
		Factory.setInstance(INSTANCE);
	}

	/* *************************************************************************
	 * Constructor
	 * *************************************************************************
	 */

	/**
	 * Constructor.
	 */
	private FactoryImpl() {
	}

	/* *************************************************************************
	 * Instance methods
	 * *************************************************************************
	 */

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.Factory#createDependencyResolution(
	 * 	com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF,
	 * 	com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF
	 *		)
	 */
	public DependencyResolutionIF createDependencyResolution(
			DependencyIF unresolvedDependency, DeploymentIF resolvingDepl) {
		// Each create method hands off to the package's SdmProvidedFactory. This class is only the
		// public adapter that providers can see.
		return sdmProvidedFactory.createDependencyResolution(
				unresolvedDependency, resolvingDepl);
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.Factory#createDeploymentActionResult(
	 * 	int,
	 * 	String,
	 * 	Throwable,
	 * 	DeploymentSupplementIF
	 * 		)
	 */
	public DeploymentActionResultIF createDeploymentActionResult(int result,
			String resultDescription, Throwable t,
			DeploymentSupplementIF deploymentSupplement) {
		// Result IDs other than 1, 2 or 3 are not rejected here. DeploymentActionResultImpl stores
		// them as 0.
		return sdmProvidedFactory.createDeploymentActionResult(result, 
				resultDescription, t, deploymentSupplement);
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.Factory#createUndeploymentActionResult(
	 * 	UndeploymentActionResultTypes, 
	 * 	String, 
	 * 	Throwable 
	 * 		)
	 */
	public UndeploymentActionResultIF createUndeploymentActionResult(
			UndeploymentActionResultTypes resultType,
			String resultDescription, Throwable t) {
		return sdmProvidedFactory.createUndeploymentActionResult(
				resultType, resultDescription, t);
	}
	
	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.Factory#createParamModifiableValue(
	 * 	String,
	 *	String,
	 *	ParamType,
	 *	boolean
	 *		)
	 */
	public Param createParamModifiableValue(String name, 
	        String displayName, ParamType paramTypeString, boolean isHidden) {
	 	return sdmProvidedFactory.createParamModifiableValue(name, 
	            displayName, paramTypeString, isHidden);
	}

	/**
     * Creates a param container for the given parameters.
	 * 
	 * @param description
	 *            Displayable parameter description
	 * @param params
	 *            List of parameter for an action.
	 * @param obs
	 *            particular param container observer
	 * @return Particular Param container
	 */
	public ParamContainer createParamContainer(String description, Param[] params,
			ParamContainerObserver obs) {
        return sdmProvidedFactory.createParamContainer(description, 
                params, obs);
	}

	/**
	 * <code>getEventBeginTermination</code> returns the event issued by the
	 * SDM on begin of SDM termination.
	 * 
	 * @return Event to be issued by SDM at shutdown.
	 */
	public AbstractEvent getEventBeginTermination() {
		return EventFactory.getEventBeginTermination();
	}
	
    /**
     * Create a parameter variable substitution processor.
     * 
     * @param varPrefix specifies the prefix of variables that will be replaced 
     *  by value
     * @param varSuffix specifies the suffix of variables that will be replaced 
     *  by value
     */
	public DeplParamVarSubstProcessor createDeplParamVarSubstProcessor(
			String varPrefix, String varSuffix) {
		// Each service getter returns whatever instance that class's own getInstance or getFactory
		// supplies. No new object is created here.
		return DeplParamVarSubstProcessorImpl.getInstance(
				varPrefix, varSuffix);
	}

	/**
	 * Provides an instance of <code>TargetServiceManager</code>.
	 * 
     * @return a <code>TargetServiceManager</code>.
     */
	public TargetServiceManager getTargetServiceManager() {
		return TargetServiceManagerImpl.getInstance();
	}
	
	/**
	 * Provides an instance of <code>SecureStoreAccessFactory</code>.
	 * 
	 * @return a <code>SecureStoreAccessFactory</code>.
	 */
	public SecureStoreAccessFactory getSecureStoreAccessFactory() {
		return SecureStoreAccessFactoryImpl.getFactory();
	}
	
	/**
	 * Provides an factory which creates JStartupControllers.
	 * 
	 * @return a <code>JStartupControllerFactory</code>.
	 */
	public JStartupControllerFactory getJStartupCheckerFactory() {
	    // The method is named getJStartupCheckerFactory, but it returns the
	    // JStartupControllerFactory instance.
	    return JStartupControllerFactoryImpl.getInstance();
	}
	
	/**
	 * Provides an instance of EngineStateKeeper 
	 * to temporarily save/restore the current SAP J2EE Engine online state.
	 * 
	 * @return a <code>EngineStateKeeper</code>.
	 */
	public J2EEEngineStateKeeper getEngineStateKeeper() {
	    return J2EEEngineStateKeeperImpl.getInstance();
	}
}
