/*
 * Starts the local-repository GUI: it begins a view Session, then passes the sdmhome parameter to
 * the singleton GUI Main class. It returns SUCCESS once startGUI returns, with no check of its own
 * on the parameter or the outcome. The decorator chain includes standalone-mode,
 * single-running-SDM and SDM initializer decorators, plus a no-exit post processor.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.app.view.session.Session;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.gui.Main;
import com.sap.sdm.util.log.Logger;

/**
 * Start GUI for local repository.
 */
final class StartLocalGui extends ConcreteCommand {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.sdm.control.command.Command#buildCompleteCommand()
	 */
	public Command buildCompleteCommand() {
		// The return value of each factory call is fed into the next one, so reordering these
		// calls changes the chain.
		Command decoCmd = this;
		decoCmd = DecoratorFactory.addAssureStandaloneMode(decoCmd);
		decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly(decoCmd);
		decoCmd = DecoratorFactory.addSDMInitializer(decoCmd);
		decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
		decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
		decoCmd = DecoratorFactory.addNoExitPostProcessor(decoCmd);
		decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);

		return decoCmd;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.sdm.control.command.Command#execute(com.sap.sdm.control.command.syntax.CommandLineParamsIF)
	 */
	public CommandResult
			execute(final CommandLineParamsIF params) {

		// extract values from command line
		String sdmHomeDir = params.getParamValue("sdmhome");

		// begin a view session
		Session session = new Session();

		// The session is begun before the GUI is started, so it is already active when startGUI
		// runs.
		session.begin();

		// main class of GUI, which is singleton
		Main mainGui = Main.getInstance();

		// starts local GUI
		mainGui.startGUI(sdmHomeDir);

		// Returned for every call that reaches this point, whatever the GUI did; a null sdmhome is
		// passed to startGUI without a check.
		return CommandResult
				.createDefaultCommandResult(CommandResultType.SUCCESS);
	}

    /**
     * Constructor 
     */
    StartLocalGui() {
        super();
    }

	/** logger for that class */
	static Logger log = Logger.getLogger();

}
