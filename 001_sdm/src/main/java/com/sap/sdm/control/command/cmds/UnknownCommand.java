package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;

/**
  Represents an empty template for an unknown command, it only 
  prints out an error message
  
  @see Command
  */
final class UnknownCommand extends ConcreteCommand {
  // Constants
  private static final LoggerWrapper log = 
    LoggerWrapper.getWrapper();
    
  // private instance data
  private final String commandName;
  
  UnknownCommand(String commandName) {
    this.commandName = commandName;
  }
  
  
  /**
   * Wraps this command in the global-parameter, SDM-home, exit and logging decorators, each around
   * the previous one, so the last added is the outermost and runs first.
   */
  public Command buildCompleteCommand() {
    Command decoCmd = this;
    decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
    decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
    decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);
    decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);
    return decoCmd;
  }
  
  /**
   * Always reports a syntax error for the stored command name; the parameters are ignored.
   */
  public CommandResult execute(CommandLineParamsIF params) {
    // not much to do here - we just print out message
    String errText =
      new StringBuffer()
        .append("Invalid SDM command '")
        .append(commandName)
        .append("'")
        .toString();                     
    log.error(errText);
    // SYNTAX_ERROR rather than a plain failure, so callers treat an unknown command name as wrong
    // input.
    return CommandResult.createDefaultCommandResult(CommandResultType.SYNTAX_ERROR);
  }
   
  
}
