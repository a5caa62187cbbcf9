/*
 * Loads a named implementation class through the class loader that ClassLoaderManager provides for
 * a component id, so that the implementation and the deploy classes it uses come from that
 * component's jars. newInstance replaces the single static instance, and getInstance returns it or
 * throws. Processors obtain their deployers and undeployers through overloads chosen by the
 * processor's type.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

// Factory for accessing the "deploy" classes dynamically at runtime,
// using the ClassLoaderManager
public abstract class ExternalEngineFactory {

    // classname of the factory implementation
	private static final String CL_FACTORY_IMPL =
					"com.sap.sdm.serverext.servertype.inqmy.extern." +
					"ExternalEngineFactoryImpl";
										
	// reference on the current instance
	private static ExternalEngineFactory currentInstance = null;
	
	private ComponentId id = null;

	static ExternalEngineFactory getInstance() {
		if (currentInstance == null) {
			throw new RuntimeException("Internal error: Factory for " +
				"accessing deployment classes was not instantiated.");
		}
		return currentInstance;	
	}
	
	// factory method: (re-)instantiates the implementation with the
	// class loader of the given component
	static void newInstance(ComponentId id) throws SDMClassLoaderException {

		// Cleared first so a failed rebuild leaves no instance; getInstance then throws instead of
		// returning one tied to an earlier component id.
		currentInstance = null;

		try {
			ClassLoader loader = ClassLoaderManager.getInstance().
				getClassLoader(id);
			// Class.newInstance needs an accessible no-argument constructor on the implementation.
			Class implClass = loader.loadClass(CL_FACTORY_IMPL);
			ExternalEngineFactory eef = 
				(ExternalEngineFactory) implClass.newInstance();
			eef.setInitialValues(id);
			currentInstance = eef;

		} catch (Exception e) {
			// Any failure, including a cast failure when the loaded class is not an
			// ExternalEngineFactory, is wrapped in SDMClassLoaderException.
			throw new SDMClassLoaderException(
				"Cannot create factory for accessing deployment classes.", e);
		}
	}

	protected ExternalEngineFactory() {
	}

	public final ComponentId getComponentId() {
		return id;
	}

	/**
	 * Overloads are selected at compile time by the static type of the processor argument.
	 */
	protected abstract EngineApplOnlineDeployer createDeployer(
		EngineApplOnlineProcessor processor);
	protected abstract EngineJ2EE620OnlineDeployer createDeployer(
					EngineJ2EE620OnlineProcessor processor);
	protected abstract EngineSingleModuleOnlineDeployer createDeployer(
					EngineSingleModuleOnlineProcessor processor);
	protected abstract EngineCompOnlineDeployer createDeployer(
			EngineCompOnlineProcessor processor);
	protected abstract EngineLib620OnlineDeployer createDeployer(
			EngineLib620OnlineProcessor processor);
	protected abstract EngineOfflineDeployer createDeployer(
			EngineOfflineProcessor processor);

	protected abstract EngineUndeployer createUndeployer(
			EngineOnlineAppUndeploymentActionProcessor processor);
	protected abstract EngineUndeployer createUndeployer(
			EngineOnlineLibUndeploymentActionProcessor processor);	
	protected abstract EngineUndeployer createUndeployer(
			EngineOfflineUndeploymentActionProcessor processor);
	
	private void setInitialValues(ComponentId id) {
		this.id = id;
	}
	
}
