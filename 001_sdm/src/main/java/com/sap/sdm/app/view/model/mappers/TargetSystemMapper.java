/*
 * Builds a view-model target system from a repository one: its two IDs, whether its configurator
 * reports complete configuration, and that configuration mapped by ParamContainerMapper.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.repo.TargetSystem;

public final class TargetSystemMapper {
	
	public static VTargetSystem map(TargetSystem ts) {
		return VRepositoryFactory.getInstance().createTargetSystem(
				ts.getTargetSystemID(), ts.getServerTypeID(), ts.getConfigurator().isConfigurationComplete(), 
				null, ParamContainerMapper.map(ts.getConfigurator().getConfiguration()));
	}
}
