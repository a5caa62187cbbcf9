package com.sap.sdm.jstartup.calls;

/**
 * Holds one global factory that an implementation installs through setInstance.
 */
public abstract class JStartupCallWrapperFactory {

	private static JStartupCallWrapperFactory instance = null;

	public static void setInstance(JStartupCallWrapperFactory callWrapperFactory) {
		instance = callWrapperFactory;
	}

	/**
	 * Returns null until setInstance has been called, for example by
	 * JStartupCallWrapperFactoryImpl.registerToAbstractFactory.
	 */
	public static JStartupCallWrapperFactory getInstance() {
		return instance;
	}

	/**
	 * Creates JStartupCallWrapper.
	 * 
	 * @return the new JStartupCallWrapper that was created
	 */
	public abstract JStartupCallWrapper createCallWrapper();
	
	/**
	 * Creates JStartupNativeCallWrapper.
	 * 
	 * @return the new JStartupNativeCallWrapper that was created
	 */
	public abstract JStartupNativeCallWrapper createNativeCallWrapper();

}
