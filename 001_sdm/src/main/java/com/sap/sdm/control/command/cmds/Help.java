/*
 * Prints the help text for every command-line command to standard output and always reports
 * SUCCESS. It is wrapped in a shorter decorator chain than the repository commands.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.control.command.syntax.HelpCommandText;

/**
 * This command displays a help-message how to use the SDM's command line to the stdout.
 */
public class Help
extends ConcreteCommand
{
    public Help() {
    }
    
    /** {@inheritDoc} */
    public Command buildCompleteCommand() {
        // No initializer or single-instance decorators are added, unlike the repository commands,
        // so this chain has fewer steps.
        Command decoCmd = this;
        decoCmd = DecoratorFactory.addGlobalParamEvaluator( decoCmd );
        decoCmd = DecoratorFactory.addSdmHomeLibDirSetter( decoCmd );
        decoCmd = DecoratorFactory.addExitPostProcessor( decoCmd );
        decoCmd = DecoratorFactory.addDefaultLoggingDecorators( decoCmd );
        
        return decoCmd;
    }

    /** {@inheritDoc} */
    public CommandResult execute( CommandLineParamsIF params ) {
        // The text comes from HelpCommandText, so a new command's help is added there, not here.
        System.out.println(HelpCommandText.getHelpTextAllCommands());
        return CommandResult.createDefaultCommandResult( CommandResultType.SUCCESS );
    }
}
