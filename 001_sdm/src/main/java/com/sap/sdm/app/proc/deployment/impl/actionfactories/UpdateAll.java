/*
 * An update decider that allows every update, whatever the flag and both components are.
 */
package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.repo.Component;

final class UpdateAll implements UpdateDecider {
	
	public boolean canUpdate(final boolean updateIncomparables, 
			                 final Component newComponent, 
			                 final Component existingComponent) {
		return true;					
	}
	
}
