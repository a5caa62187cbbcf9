/*
 * Entry point and base type for commands: exec parses the argument array, looks up the named
 * command through the factory singleton, and runs that command with the parsed parameters.
 */
package com.sap.sdm.control.command;

import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandLineParser;
import com.sap.sdm.control.command.syntax.CommandLineSyntaxException;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;

/**
 * Base class for commands.
 */
public abstract class Command {

    public static void exec(final String[] args) {

	CommandLineParamsIF clp = null;
	try {
	    clp = new CommandLineParser().parse(args);
	} catch (CommandLineSyntaxException e) {
	    System.err.println(e.getMessage());
	    CommandResult syntaxError = CommandResult.createDefaultCommandResult(CommandResultType.SYNTAX_ERROR);
	    System.err.println(syntaxError);
	    System.exit(syntaxError.getAsInt());
	}

	final Command cmd = AbstractCommandFactory.getInstance().createCommand(clp.getCommandName());
	cmd.execute(clp);
    }

    public abstract CommandResult execute(final CommandLineParamsIF params);
}
