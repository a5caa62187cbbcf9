package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;

/**
 * Command decorator to assure that commands which change the SDM's repository
 * are forbidden, if the SDM is running integrated with JStartupFramework
 * with operation mode 0.
 */
public class AssureStandaloneMode extends AbstractCommandDecorator {

	private static final Logger log = Logger.getLogger();

	/**
	 * Package internal constructor. Can be called only within the decorator package.
	 * 
	 * @param command the command to be decorated.
	 */
	AssureStandaloneMode(Command command) {
		super(command);
	}

	/**
	 * Ensures that the SDM is not integrated in JStartupFramework with operation mode 0.
	 * If not, the decorated command is executed. Otherwise a corresponding information is written
	 * down to the SDM log and standard out.
	 * 
	 * @return A <code>CommandResult</code> describing the result type of 
	 *         the execution.
	 */
	public CommandResult execute(CommandLineParamsIF params) {
		// The repository must already be available when this runs, because its configuration is
		// read before the command.
		JStartupConfiguration jStartupConfiguration = RepositoryManager
				.getInstance().getRepository().getRepositoryConfiguration()
				.getJStartupConfiguration();
		// Only an active JStartup integration with operation mode 0 blocks the command; any other
		// mode lets it through.
		if (jStartupConfiguration.isActive()
				&& (jStartupConfiguration.getOperationMode() == 0)) {
			final String errorText = "SDM is integrated in JStartupFramework. No repository changing commands are possible.";
			log.error(errorText);
			System.out.println(errorText);
			return CommandResult
					.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
		}

		return command.execute(params);
	}
}
