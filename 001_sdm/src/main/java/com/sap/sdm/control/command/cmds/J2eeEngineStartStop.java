/*
 * Sets how the J2EE engine is started and stopped, automatically or manually, and the timeout for
 * starting or stopping it, in the repository configuration. Both the mode and timeoutmillisec
 * parameters are optional, and each is handled on its own. An unsupported mode, a non-numeric
 * timeout or a negative timeout ends the command with SYNTAX_ERROR. Values are written to the
 * in-memory J2EE engine control configuration. The decorator chain includes a repository
 * persistor, added first and so closest to this command.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Command to configure whether the startup and shutdown of the J2EE engine 
 * is controlled automatically or manually, and the start/stop timeout.
 */
public final class J2eeEngineStartStop extends ConcreteCommand {    
    
    private static final Logger      log   = Logger.getLogger();
    private static final Trace       trace = Trace.getTrace( J2eeEngineStartStop.class );
    private static final String MODE_AUTOMATIC = "automatic" ;
    private static final String MODE_MANUAL = "manual" ;

    /**
     * Filled by the instance initializer below, not at class load, so it holds the modes once an
     * instance has been constructed; execute checks user input against it.
     */
    private static final List modeList = new ArrayList() ;
    {
        modeList.add( MODE_AUTOMATIC ) ;
        modeList.add( MODE_MANUAL ) ;
    }


    /**
     * Constructs the command.
     */
    public J2eeEngineStartStop() {
    }    
    

    /** {@inheritDoc} */
    public Command buildCompleteCommand() {
        // addRepositoryPersistor is the first wrapper added around this command; the chain ends
        // with the exit and logging decorators.
        Command decoCmd = this;
        decoCmd = DecoratorFactory.addRepositoryPersistor( decoCmd );
        decoCmd = DecoratorFactory.addAssureStandaloneMode( decoCmd );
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
        String mode = params.getParamValue( "mode" ) ;
        
        // With no mode given, the stored start/stop setting is left unchanged and only the timeout
        // is processed.
        if ( mode != null ) {
            if ( modeList.contains( mode ) == false ) {
                log.error( "The specified mode '"  + mode + "' is not supported. " +
                           "Supported modes are " + modeList.toString() ) ;
                return CommandResult.createDefaultCommandResult( CommandResultType.SYNTAX_ERROR ) ;
            }

            if ( MODE_AUTOMATIC.equals( mode ) ) {
                RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getJ2eeEngineControlConfiguration().setStartStopAutomatic( true ) ;
            }
            else
            if ( MODE_MANUAL.equals( mode ) ) {
                RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getJ2eeEngineControlConfiguration().setStartStopAutomatic( false ) ;
            }
            else {
                // Reached only if modeList holds a value that has no branch above; a supported but
                // unhandled mode is treated as an internal error, not a user error.
                String errMsg = "Unknown mode '" +  mode + "' detected." ;
                log.fatal( errMsg ) ;
                throw new IllegalStateException( errMsg ) ;
            }
            log.info( "J2EE Engine start/stop configuration set to " + mode ) ;
        }
        else {
            log.info( "Parameter mode not supplied." ) ;
        }

        String timeOutMilliSecS = params.getParamValue( "timeoutmillisec" ) ;
        if ( timeOutMilliSecS != null ) {
            // Built once and shared by both rejection paths, the negative value and the parse
            // failure.
            String errMsg = "Invalid value for parameter timeoutmillisec: '" + timeOutMilliSecS + "'." ;
            
            try {
                // For example, "1500" is stored as 1500 and "0" is accepted, while "-1" fails the
                // check below and "abc" throws NumberFormatException; both end with SYNTAX_ERROR.
                int timeOutMilliSec = Integer.parseInt( timeOutMilliSecS ) ;
                if ( timeOutMilliSec < 0 ) {
                    log.error( errMsg ) ;
                    return CommandResult.createDefaultCommandResult( CommandResultType.SYNTAX_ERROR ) ;
                }
                // A mode set above is already applied to the configuration at this point, so a
                // rejected timeout does not undo it.
                RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getJ2eeEngineControlConfiguration().setStartStopTimeOutMilliSec( timeOutMilliSec ) ;
            } catch ( NumberFormatException e ) {
                log.error( errMsg ) ;
                return CommandResult.createDefaultCommandResult( CommandResultType.SYNTAX_ERROR ) ;
            }
        }
        else {
            log.info( "Parameter timeoutmillisec not supplied." ) ;
        }
        
        return CommandResult.createDefaultCommandResult( CommandResultType.SUCCESS ) ;
    }    
}
