/*
 * Starts the remote GUI for a running SDM server: it requires the sdmhome parameter and passes it
 * to the singleton MainGui. A missing parameter is logged and returns SYNTAX_ERROR; otherwise
 * SUCCESS is returned after startRemoteGui returns. The chain has no standalone-mode or SDM
 * initializer decorators; a client component initializer is added last.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.gui.MainGui;
import com.sap.sdm.util.log.Logger;

/**
 * Starts the remote GUI for a running SDM Server.
 */
final class StartRemoteGui extends ConcreteCommand {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.sdm.control.command.Command#buildCompleteCommand()
	 */
	public Command buildCompleteCommand() {
		// Each factory call takes the command built so far and returns the next link, so the
		// client component initializer is added after all the others.
		Command decoCmd = this;
		decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
		decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
		decoCmd = DecoratorFactory.addNoExitPostProcessor(decoCmd);
		decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);
		decoCmd = DecoratorFactory.addClientComponentInitializer(decoCmd);

		return decoCmd;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.sdm.control.command.Command#execute(com.sap.sdm.control.command.syntax.CommandLineParamsIF)
	 */
	public CommandResult
			execute(final CommandLineParamsIF params) {

		String sdmHomeDir = params.getParamValue("sdmhome");

		// check input parameters
		if (null == sdmHomeDir) {
			// Only a missing parameter is rejected; an empty value passes this check.
			log
					.error("Usage Error: You need to specify the command line parameter 'sdmhome'.");
			return CommandResult
					.createDefaultCommandResult(CommandResultType.SYNTAX_ERROR);
		}

		// MainGui is a singleton, so call getInstance()
		MainGui.getInstance().startRemoteGui(sdmHomeDir);

		// Returned unconditionally once startRemoteGui returns.
		return CommandResult
				.createDefaultCommandResult(CommandResultType.SUCCESS);
	}

    /**
     * Constructor
     */    
    StartRemoteGui() {
        super();
    }
    
	/** logger for that class */
    static Logger log = Logger.getLogger();
}
