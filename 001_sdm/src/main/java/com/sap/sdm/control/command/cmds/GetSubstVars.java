/*
 * Writes the repository's public SubstVar definitions to the file named by the 'substvarfile'
 * parameter. buildCompleteCommand wraps the command in decorators, and execute fetches the public
 * SubstVar container, hands it to SubstVarFileReader for writing and returns that writer's result.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.SubstVarFileReader;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;

import java.io.File;

/**
 * Implementation of 'GetSubstVars' command.
 */
public class GetSubstVars
extends ConcreteCommand {

  // static attributes

  /**
   * Access to SDM logging system
   */
  private static final Logger log = Logger.getLogger();

  /**
   * @see com.sap.sdm.control.command.Command#buildCompleteCommand()
   */
  public Command buildCompleteCommand() {

    // Each call wraps the command returned by the previous call, so the logging decorators added
    // last form the outermost layer handed back to the caller.
    Command decoCmd = this;
    decoCmd = DecoratorFactory.addAssureStandaloneMode( decoCmd );
    decoCmd = DecoratorFactory.addAssureStandaloneMode( decoCmd );
    decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly( decoCmd );
    decoCmd = DecoratorFactory.addSDMInitializer( decoCmd );
    decoCmd = DecoratorFactory.addGlobalParamEvaluator( decoCmd );
    decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
    decoCmd = DecoratorFactory.addExitPostProcessor( decoCmd );
    decoCmd = DecoratorFactory.addDefaultLoggingDecorators( decoCmd );
    return decoCmd;
  }

  /**
   * @see com.sap.sdm.control.command.Command#execute(com.sap.sdm.control.command.syntax.CommandLineParamsIF)
   */
   public CommandResult execute( CommandLineParamsIF params ) {

    log.info( "Start to retrieve definitions of SubstVars." );

    String      substVarFileName    = params.getParamValue( "substvarfile" );
    log.info( "Writing substvarfile \"" + substVarFileName + "\"." );

    // A relative name resolves against the process's working directory, as java.io.File does.
    File        substVarFile        = new File( substVarFileName );
    Repository  repo                = RepositoryManager.getInstance().getRepository();
    // Only the public SubstVar container is read, so only its definitions reach the file.
    DynSizeParamContainer repoCont  = repo.getPublicSubstVarContainer();
    log.info(
        "SDM Repository contains " +
        repoCont.getParams().length +
        " definitions of SubstVars." );

    // The writer's CommandResult is returned unchanged, so any error type it reports becomes this
    // command's result.
    CommandResult result =
        SubstVarFileReader.getInstance().writeXMLFile( substVarFile, repoCont );

    // Only a SUCCESS result gets the confirmation message; other result types are passed back
    // without further logging here.
    if( result.getType().equals( CommandResultType.SUCCESS ) ) {
      log.info( "Definitions of SubstVars could be retrieved successfully." );
    }

    return result;
  }
}
