/*
 * Exports the target system configuration that the repository holds to an XML file named by the
 * targetconfigfile parameter. The target system container is converted to an XML element tree,
 * which is then streamed to the file through a buffered writer. buildCompleteCommand wraps this
 * command in the chain of decorators that the command framework runs around execute. Any I/O
 * failure is logged and reported as PROCESSING_ERROR rather than thrown.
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
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * This command writes the current configuration of the target systems held by
 * the SDM to a XML file.
 */
final class GetTargetConfig extends ConcreteCommand {
    
    private static final Logger log = Logger.getLogger() ;
    

    /**
     * Constructs the command
     */
    public GetTargetConfig() {
    }
    
    /** {@inheritDoc} */
    public Command buildCompleteCommand() {
        // Each factory call takes the chain built so far and returns the command that replaces it,
        // so the order of these calls fixes the order of the chain.
        Command decoCmd = this;

        decoCmd = DecoratorFactory.addAssureStandaloneMode( decoCmd ) ;
        decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly( decoCmd );

        decoCmd = DecoratorFactory.addSDMInitializer( decoCmd );
        decoCmd = DecoratorFactory.addGlobalParamEvaluator( decoCmd );
        decoCmd = DecoratorFactory.addSdmHomeLibDirSetter( decoCmd );
        decoCmd = DecoratorFactory.addExitPostProcessor( decoCmd );
        decoCmd = DecoratorFactory.addDefaultLoggingDecorators( decoCmd );
        
        return decoCmd;
    }

    /** {@inheritDoc} */
    public CommandResult execute( CommandLineParamsIF params ) {
        // The XML tree is built from the repository before the file is opened, so a conversion
        // failure never leaves a new or truncated file behind.
        XMLElementIF xmlTSConfig = TargetSystemConfigXMLizer.getInstance().toXML( RepositoryManager.getInstance().getRepository().getTargetSystemContainer() ) ;
        String configFileName = params.getParamValue( "targetconfigfile" ) ;
        File configFile = new File( configFileName ) ;
        
        try {
            // FileWriter replaces the content of an existing file and encodes with the platform
            // default charset.
            Writer writer = new BufferedWriter( new FileWriter( configFile ) ) ;
            XMLWriter.create( xmlTSConfig, writer ).write() ;
            writer.close() ;
        } catch ( IOException e ) {
            // The message covers failures from opening, writing or closing, because all three
            // happen inside the try block.
            log.error( "Cannot write configuration file " + configFileName + ": " + e.getMessage() ) ;
            return CommandResult.createDefaultCommandResult( CommandResultType.PROCESSING_ERROR ) ;
        } 
            
        return CommandResult.createDefaultCommandResult( CommandResultType.SUCCESS ) ;
    }
}
