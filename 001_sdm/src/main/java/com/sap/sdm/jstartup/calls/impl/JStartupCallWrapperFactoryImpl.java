/*
 * Concrete factory that installs itself as the JStartupCallWrapperFactory singleton.
 * registerToAbstractFactory creates one instance lazily and publishes it via setInstance, and each
 * create method returns a new wrapper object.
 */
package com.sap.sdm.jstartup.calls.impl;

import com.sap.sdm.jstartup.calls.JStartupCallWrapper;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperFactory;
import com.sap.sdm.jstartup.calls.JStartupNativeCallWrapper;

public class JStartupCallWrapperFactoryImpl extends
		JStartupCallWrapperFactory {

	private static JStartupCallWrapperFactoryImpl instance = null;
	
	private JStartupCallWrapperFactoryImpl() {
		super();
	}

	public static void registerToAbstractFactory() {
		if (null == instance) {
			instance = new JStartupCallWrapperFactoryImpl();
		}
		// Runs even when instance already exists, so a repeated call puts this factory back if
		// another one was set in between.
		JStartupCallWrapperFactory.setInstance(instance);
	}

	public JStartupCallWrapper createCallWrapper() {
		return new JStartupCallWrapperImpl();
	}
	
	public JStartupNativeCallWrapper createNativeCallWrapper() {
		return new JStartupNativeCallWrapperImpl();
	}

}
