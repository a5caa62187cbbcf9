/*
 * Registers FactoryImpl.INSTANCE as the shared undeployment Factory instance.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.Factory;

public final class UndeploymentProcessInitializer {

	public static void init() {
		Factory.setInstance(FactoryImpl.INSTANCE);
	}
}
