/*
 * Connects a target system's configuration, as held by its server extension's
 * ConfigurationHandler, with the repository's parameter containers. getConfiguration maps the
 * handler's parameters into a FixedSizeParamContainer and registers this object as its observer.
 * Changes in that container later arrive in notify, which copies every value back by parameter
 * name and then tells the handler's container that it has changed. If the extension does not
 * support the configuration action type, the result is an empty container, the configuration
 * counts as complete, and notify does nothing.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainer;
import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;
import com.sap.sdm.apiint.serverext.servertype.tsconfig.ConfigurationHandler;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamContainerObserver;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemConfigurator;

final class TargetSystemConfiguratorImpl implements TargetSystemConfigurator,
		ParamContainerObserver {
	private final TargetSystem myTargetSystem;
	private final TargetSystemIF myTargetSystemServerExt;

	TargetSystemConfiguratorImpl(final TargetSystem targetSystem,
			final TargetSystemIF targetSystemServerExt) {

		this.myTargetSystem = targetSystem;
		this.myTargetSystemServerExt = targetSystemServerExt;
	}

	/**
	 * Without configuration support, this returns an empty container with no parameters and no
	 * observer attached.
	 */
	public FixedSizeParamContainer getConfiguration() {
		if (!this.myTargetSystemServerExt
				.isActionTypeSupported(ConfigurationHandler.ACTION_TYPE)) {
			// return an empty fixed size param container
			return Factory.getInstance().getRepositoryFactory()
					.createFixedSizeParamContainer(new Param[0]);
		}
		final ConfigurationHandler configurator = (ConfigurationHandler) this.myTargetSystemServerExt
				.getActionTypeHandler(ConfigurationHandler.ACTION_TYPE);
		final ParamContainer sConfig = configurator.getConfiguration();

		// The handler's parameters are mapped into a repository container here; value edits are
		// carried back to the handler only through the observer attached next.
		final FixedSizeParamContainer result = ParamContainerMapper.map(sConfig);

		// attach self as observer
		result.attach(this);

		return result;
	}

	/**
	 * A target system that cannot be configured is treated as fully configured, so it never blocks
	 * on missing configuration.
	 */
	public boolean isConfigurationComplete() {
		if (!this.myTargetSystemServerExt
				.isActionTypeSupported(ConfigurationHandler.ACTION_TYPE)) {
			return true;
		}
		final ConfigurationHandler configurator = (ConfigurationHandler) this.myTargetSystemServerExt
				.getActionTypeHandler(ConfigurationHandler.ACTION_TYPE);
		return configurator.isConfigurationComplete();
	}

	// --------------------------------------------------------------------------
	// Implementation of ParamContainerObserver interface
	// --------------------------------------------------------------------------

	public void notify(final com.sap.sdm.repo.ParamContainer observedCont) {
		// The parameters are read before the support check. They are used only if the extension
		// supports configuration.
		final Param[] repoParams = observedCont.getParams();

		if (!this.myTargetSystemServerExt
				.isActionTypeSupported(ConfigurationHandler.ACTION_TYPE)) {
			return;
		}
		final ConfigurationHandler configurator = (ConfigurationHandler) this.myTargetSystemServerExt
				.getActionTypeHandler(ConfigurationHandler.ACTION_TYPE);
		// Fetches the handler's configuration again on each notification and writes into it, not
		// into the object mapped in getConfiguration.
		final ParamContainer sConfig = configurator.getConfiguration();

		// Matches parameters by name; each value of the observed container replaces the value of
		// the handler parameter with the same name.
		for (int i = 0; i < repoParams.length; i++) {
			final com.sap.sdm.apiint.serverext.sdmprovided.Param sParam = sConfig
					.getParamByName(repoParams[i].getName());
			sParam.setValue(repoParams[i].getValue());
		}
		// Called once after all values are copied, so the handler sees the whole set of changes at
		// the same time.
		sConfig.notifyOfChanges();
	}

}
