/*
 * Registers a new target system of a named server type in the SDM repository. execute reads
 * targetname and servertype and resolves the server type through the repository's
 * ServerTypeContainer. It then builds a TargetSystem with the repository factory and adds it to
 * the TargetSystemContainer only if that container's canAddTargetSystem accepts it. Either failure
 * returns PROCESSING_ERROR before anything is added. buildCompleteCommand wraps the instance in
 * the same DecoratorFactory chain as the register commands.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.ServerTypeContainer;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.util.log.Logger;

/**
 * <dl>
 * <dt><b>National Language Support</b></dt>
 * <dd>
 * This class is not NLS compliant.
 * </dd>
 * </dl>
 *
 */
final class RegisterTarget extends ConcreteCommand {

  private static final Logger log = Logger.getLogger();

  /**
   * Implements interface.
   */
  public Command buildCompleteCommand() {
    Command decoCmd = this;
    decoCmd = DecoratorFactory.addRepositoryPersistor(decoCmd);
    decoCmd = DecoratorFactory.addAssureStandaloneMode(decoCmd);
    decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly(decoCmd);
    decoCmd = DecoratorFactory.addSDMInitializer(decoCmd);
    decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
    decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
    decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);
    decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);
    return decoCmd;
  }

  /**
   * Implements interface.
   */
  public CommandResult execute (CommandLineParamsIF params) {
    String targetSystemID = params.getParamValue("targetname");
    String serverTypeID = params.getParamValue("servertype");
    log.info("Register target system with ID '"+targetSystemID+"' of server type '"+serverTypeID+"'");

    Repository repo = RepositoryManager.getInstance().getRepository();
    ServerTypeContainer stContainer = repo.getServerTypeContainer();
    ServerType serverType = stContainer.getServerType(serverTypeID);
    // An ID the container does not know yields null and ends the command before any TargetSystem
    // is created.
    if ( serverType == null) {
      log.error("Unknown server type.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }

    // The target is built from the resolved ServerType object rather than the ID string, so it is
    // tied to the instance found in this repository.
    TargetSystem ts = Factory.getInstance()
                               .getRepositoryFactory()
                                 .createTargetSystem(targetSystemID,
                                                     serverType);

    TargetSystemContainer tsContainer = repo.getTargetSystemContainer();
    // The container alone decides whether the new system is acceptable; the error text names a
    // duplicate ID or server type as the likely causes.
    if ( !tsContainer.canAddTargetSystem(ts) ) {
      log.error("Not registered. Possible reasons: Target system with identical ID or server type already registered.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }

    // Reached only after canAddTargetSystem returned true, so a refused target is never passed to
    // addTargetSystem.
    tsContainer.addTargetSystem(ts);
    log.info("Success.");
    return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
  }

}
