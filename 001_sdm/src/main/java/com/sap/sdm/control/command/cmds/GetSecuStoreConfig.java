package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.SecuStoreConfigXMLizer;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Implementation of 'GetSecuStoreConfig' command. Gets the
 * secure store configuration from the repository and
 * writes it to disk.
 */
final class GetSecuStoreConfig
extends ConcreteCommand {

  // static attributes

  private static final Logger log = Logger.getLogger();

  /**
   * Decorates the instance with all the steps required to
   * perform this concrete command.
   * @return pointer to the <i>final</i> decorator covering the
   *         instance.
   */
  public Command buildCompleteCommand() {

    Command decoCmd = this;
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
   * Real implementation allowing concrete commands to execute their
   * central task.
   * @param params command line parameters.
   * @return the result of the processing.
   */
  public CommandResult execute( CommandLineParamsIF params ) {

    // The configuration is converted to XML before the file is opened, so a failed conversion
    // leaves the target file untouched.
    XMLElementIF xmlSSConfig =
        SecuStoreConfigXMLizer.getInstance().
            toXML(
                RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().
                getSecureStoreConfiguration() );

    String configFileName = params.getParamValue( "secustoreconfigfile" );
    // The target file is overwritten if it exists, because FileWriter opens in non-append mode.
    File configFile = new File( configFileName );
    try {
      BufferedWriter bw = new BufferedWriter( new FileWriter( configFile ) );
      XMLWriter xmlw = XMLWriter.create( xmlSSConfig, bw );
      xmlw.write();
      // Close only runs when writing succeeds; if write() throws, the writer stays open and the
      // file may be left partially written.
      bw.close();
    } catch( IOException ex ) {
      log.error(
          "Cannot write configuration file " + configFileName + ": " +
          ex.getMessage() );
      // Any write error is reported as a processing error, with the message of the exception in
      // the log.
      return CommandResult.createDefaultCommandResult( CommandResultType.PROCESSING_ERROR );
    }

    return CommandResult.createDefaultCommandResult( CommandResultType.SUCCESS );
  }
}
