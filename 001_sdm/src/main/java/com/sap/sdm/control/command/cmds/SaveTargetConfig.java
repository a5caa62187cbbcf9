/*
 * Loads a target system configuration from the XML file named by the targetconfigfile parameter
 * into the repository's target system container. execute first has the XML element factory turn
 * the file into an element tree, then has the target system XMLizer rebuild the configuration from
 * that tree into the container. If either stage fails, the failure is logged with the file name
 * and the command returns PROCESSING_ERROR; it returns SUCCESS only when both stages complete.
 * buildCompleteCommand chains decorators around the command before it is run.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.TargetSystemConfigXMLizer;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

import java.io.File;

/**
 * Reads the target configuration from an XML file into the repository's
 * target system container.
 */
final class SaveTargetConfig extends ConcreteCommand {

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.sdm.control.command.Command#buildCompleteCommand()
     */
    public Command buildCompleteCommand() {
        // Each factory call receives the command built so far, and its return value becomes the
        // next input. The object left after the last call is what gets run, so reordering these
        // calls changes the chain.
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

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.sdm.control.command.Command#execute(com.sap.sdm.control.command.syntax.CommandLineParamsIF)
     */
    public CommandResult
        execute( final CommandLineParamsIF params ) {

        // build XML element tree from file
        String configFileName = params.getParamValue( "targetconfigfile" );
        File configFile = new File( configFileName );

        // Declared outside the block so it is still in scope for the reconstruction step. The
        // catch returns early, so later code only sees what the factory returned.
        XMLElementIF xmlTSConfig = null;
        {
            XMLElementFactory factX = XMLElementFactory.newInstance();

            try {
                // The absolute path is passed, so a relative file name resolves against the
                // process's working directory.
                xmlTSConfig =
                    factX.createXMLElement( configFile.getAbsolutePath() );
            } catch( XMLException e ) {
                log.error( "Cannot read file " + configFileName + ": "
                           + e.getMessage() );
                return CommandResult
                    .createDefaultCommandResult( CommandResultType.PROCESSING_ERROR );
            }
        }
        // now recreate target system configuration from XML tree
        try {
            TargetSystemConfigXMLizer.getInstance().fromXML( xmlTSConfig,
                RepositoryManager.getInstance().getRepository()
                    .getTargetSystemContainer() );
        } catch( XMLReconstructionException e ) {
            // The wording differs from the read error so the log shows whether building the
            // element tree failed or rebuilding the configuration from it failed.
            log.error( "Error parsing file " + configFileName + ": "
                       + e.getMessage() );
            return CommandResult
                .createDefaultCommandResult( CommandResultType.PROCESSING_ERROR );
        }

        return CommandResult
            .createDefaultCommandResult( CommandResultType.SUCCESS );
    }

    /**
     * Constructor
     */
    SaveTargetConfig() {
        super();
    }

    /** logger for that class */
    private static final Logger log = Logger.getLogger();
}
