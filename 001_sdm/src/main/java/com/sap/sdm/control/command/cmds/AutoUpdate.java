/*
 * Updates an existing SDM installation: a missing sdmhome or popdir is requested interactively,
 * then Updater.autoupdate runs and its boolean result maps to SUCCESS or PROCESSING_ERROR.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.app.install.common.Dirs;
import com.sap.sdm.app.install.updater.Updater;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.DataRequestor;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;

/**
 * Executes the sdm autoupdate command.
 */
final class AutoUpdate extends ConcreteCommand {

	/**
	 * Each call takes the command built so far, and the default logging decorators are added last.
	 */
	public Command buildCompleteCommand() {
		Command decoCmd = this;
		decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
		decoCmd = DecoratorFactory.addPopDirLibDirSetter(decoCmd);
		decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);
		decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);
		return decoCmd;
	}

	public CommandResult execute(final CommandLineParamsIF params) {

		Updater updater = new Updater();

		String sdmHome = params.getParamValue("sdmhome");		
		if (sdmHome == null) {
			sdmHome = DataRequestor.requestSdmHomeForUpdate(Dirs.DEFAULT_SDM_HOME);
		}

		String popDir = params.getParamValue("popdir");		
		if (popDir == null) {
			popDir = DataRequestor.requestPopDir();
		}

		// An absent ignoreversion parameter parses as false, as does any text other than "true" in
		// some letter case.
		final boolean ignoreVersion = new Boolean(params
				.getParamValue("ignoreversion")).booleanValue();

		if (updater.autoupdate(sdmHome, popDir, ignoreVersion)) {
			return CommandResult.createDefaultCommandResult(
				CommandResultType.SUCCESS);
		}
		else {
			return CommandResult.createDefaultCommandResult(
				CommandResultType.PROCESSING_ERROR);
		}
	}
}
