/*
 * Switches system component version synchronization on or off, or runs one synchronization,
 * depending on the 'mode' parameter. The mode is first checked against a fixed list. Activate
 * marks the configuration active, creates the CVers proxy over the deployment container, syncs all
 * deployments and persists the repository. Sync only runs the synchronization. Deactivate marks
 * the configuration inactive and persists it.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.app.cvers.deplobs.CVersDeplObsFactory;
import com.sap.sdm.app.cvers.deplobs.CVersSyncResult;
import com.sap.sdm.app.cvers.deplobs.CVersSyncResultType;
import com.sap.sdm.app.cvers.deplobs.CVersSyncer;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.persistency.SeverePersistencyException;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SystemComponentVersionsConfiguration;

final class SystemComponentState extends ConcreteCommand {

	private static final LoggerWrapper log = LoggerWrapper.getWrapper();

	private final static String MODE_ACTIVATE = "activate";
	private final static String MODE_SYNC = "sync";
    private final static String MODE_DEACTIVATE = "deactivate";

    /**
     * The order of this array is the order shown in the usage message built in execute; a new mode
     * also needs its own branch in execute.
     */
    private final static String[] modes = { MODE_ACTIVATE, MODE_SYNC, MODE_DEACTIVATE };

	/**
	 * Chains decorators around this command, each call receiving the result of the previous one;
	 * this chain adds the single-running-SDM guard and the exit post-processor.
	 */
	public Command buildCompleteCommand() {
		Command decoCmd = this;
		decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly(decoCmd);
		decoCmd = DecoratorFactory.addSDMInitializer(decoCmd);
		decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
		decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
		decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);
		decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);
		return decoCmd;
	}

	public CommandResult execute(CommandLineParamsIF params) {

		// If this is null, modes[i].equals(mode) is false for every entry, so the command ends
		// with SYNTAX_ERROR.
		String mode = params.getParamValue("mode");

		// Check if a valid option was specified
		boolean modeOK = false;
		StringBuffer supportedModes = new StringBuffer();
		// Builds the list of accepted modes while searching. The loop stops at a match, so the
		// buffer is complete only when nothing matched, the only case in which it is printed:
		// 'activate'|'sync'|'deactivate'.
		for (int i = 0; i < modes.length; i++) {
            supportedModes.append("'" + modes[i] + "'");
            if (i < modes.length - 1) {
                supportedModes.append("|");
            }
            if (modes[i].equals(mode)) {
                modeOK = true;
				break;
			}
		}
		if (!modeOK) {
			log.error(
				"The mode you specified is not supported. Supported modes are "
					+ supportedModes.toString());
			return CommandResult.createDefaultCommandResult(CommandResultType.SYNTAX_ERROR);
		}

		Repository repo = RepositoryManager.getInstance().getRepository();
		SystemComponentVersionsConfiguration scvConfiguration =
			repo.getRepositoryConfiguration().getSystemComponentVersionsConfiguration();

        // Runs before the sync below, so the configuration is already active and the CVers proxy
        // exists when the syncer is created.
        if (mode.equals(MODE_ACTIVATE)) {
			scvConfiguration.setActive();
			DeplContainer deplContainer = repo.getDeploymentContainer();
			// initialize the proxy for the CVers manager
			CVersDeplObsFactory.getInstance().createCVersProxy(deplContainer);
		}

        if (mode.equals(MODE_ACTIVATE) || mode.equals(MODE_SYNC)) {

			CVersSyncer cversSyncer = CVersDeplObsFactory.getInstance().createCVersSyncer();
			CVersSyncResult cversSyncResult = cversSyncer.sync();
			CVersSyncResultType cversSyncResultType = cversSyncResult.getResultType();
			// Any result other than CVERS_SYNC_OK is only logged as a warning; execution
			// continues, and activate still persists and can return SUCCESS.
			if (cversSyncResultType != CVersSyncResultType.CVERS_SYNC_OK) {
				log.warning(
					"Synchronization of all Deployments with the system component state failed ("
						+ cversSyncResult.getResultText()
						+ ").");
			} else {
				log.info("Synchronized all Deployments with the system component state.");
			}

            if (mode.equals(MODE_ACTIVATE)) {
				scvConfiguration.setActive();
				DeplContainer deplContainer = repo.getDeploymentContainer();
				// initialize the proxy for the CVers manager
				CVersDeplObsFactory.getInstance().createCVersProxy(deplContainer);
				
				// Persist this change
				try {
					// Only activate and deactivate write the repository; sync mode persists
					// nothing.
					RepositoryPersistor.getInstance().persistRepository();
				} catch (SeverePersistencyException spe) {
					log.fatal("Could not persist the SDM repository: " + spe.getMessage());
					return CommandResult.createDefaultCommandResult(
						CommandResultType.SEVERE_INTERNAL_ERROR);
				} catch (PersistencyException pe) {
					log.error("Could not persist the SDM repository: " + pe.getMessage());
					return CommandResult.createDefaultCommandResult(
						CommandResultType.PROCESSING_ERROR);
				}
				log.info("Activated system component state synchronizations");
			}

        } else if (mode.equals(MODE_DEACTIVATE)) {
			scvConfiguration.setInactive();

			// Persist this change
			try {
				RepositoryPersistor.getInstance().persistRepository();
			} catch (SeverePersistencyException spe) {
				log.fatal("Could not persist the SDM repository: " + spe.getMessage());
				return CommandResult.createDefaultCommandResult(
					CommandResultType.SEVERE_INTERNAL_ERROR);
			} catch (PersistencyException pe) {
				log.error("Could not persist the SDM repository: " + pe.getMessage());
				return CommandResult.createDefaultCommandResult(
					CommandResultType.PROCESSING_ERROR);
			}
			log.info("Deactivated system component state synchronizations");

        } else {

            log.error("Internal Error: mode '" + mode + "' is not yet handled by this SDM.");
			return CommandResult.createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR);

		}

		// Reached after any accepted mode, including a sync whose result was not OK.
		return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
	}
}
