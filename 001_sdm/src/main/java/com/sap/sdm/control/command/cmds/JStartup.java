/*
 * Switches the SDM's operation mode within the JStartup framework between integrated (0) and
 * standalone (1). The mode is read from the mode parameter, defaults to integrated and is compared
 * without regard to case. The command first checks that JStartup integration is active. When the
 * mode changes, it writes the new mode to the repository configuration and saves the repository
 * itself. The result is SUCCESS when the mode already matches or the save works, PROCESSING_ERROR
 * when a save fails or JStartup is inactive, SEVERE_INTERNAL_ERROR for a severe persistence
 * failure, and SYNTAX_ERROR for an unknown mode.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.persistency.SeverePersistencyException;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Trace;

/**
 * This command configures the SDM mode of operation in a JStartup environment
 * ("integrated" or "standalone").
 */
final class JStartup extends ConcreteCommand {
    
    private static final LoggerWrapper    log   = LoggerWrapper.getWrapper() ;
    private static final Trace            trace = Trace.getTrace( JStartup.class );

    private static final String MODE_NORMAL = "integrated" ;
    private static final String MODE_STANDALONE = "standalone" ;


    /**
     * Constructs the command.
     */
    public JStartup() {
    }
    
    /** {@inheritDoc} */
    public Command buildCompleteCommand() {
        // No standalone-mode check and no repository persistor decorator are added here; execute
        // saves the repository directly when the mode changes.
        Command decoCmd = this;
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
        boolean success = true;
        
        JStartupConfiguration jStartupConfiguration = RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getJStartupConfiguration();

        // An inactive JStartup configuration is rejected before the mode is even read, with
        // identifier 3 attached to the PROCESSING_ERROR result.
        if (!jStartupConfiguration.isActive()) {
            log.error("This SDM installation is not integrated in the JStartupFramework. \"jstartup\" is not supported.");
            return CommandResult.createCommandResultWithIdentifier(CommandResultType.PROCESSING_ERROR,3);
        }

        // Only a missing parameter falls back to integrated; any other value, including an empty
        // one, goes through the comparisons below.
        String targetMode = "integrated";
        if (null != params.getParamValue("mode")) {
            targetMode = params.getParamValue("mode");
        }
        
        // operation mode 0 = integrated, 1 = standalone
        if (targetMode.equalsIgnoreCase("integrated")) {
            // When the stored mode already matches, nothing is saved and the result is SUCCESS.
            if (jStartupConfiguration.getOperationMode()==0) {
                log.info("Operationmode for JStartupFramework has already been set to \"integrated\".");
            }
            else {
                log.info("");
                // The in-memory mode is changed before the save, so a failed save leaves the new
                // mode in memory while the stored repository keeps the old one.
                jStartupConfiguration.setOperationMode(0);
                try {
                    RepositoryPersistor.getInstance().persistRepository();
                    log.info("Operationmode for JStartupFramework set to \"integrated\".");
                }
                catch( SeverePersistencyException e ) {
                    // A severe persistence failure ends the command at once; the general
                    // PersistencyException branch below only clears success and falls through.
                    log.fatal( "Could not save Repository: " + e.getMessage() ) ;
                    return CommandResult.createDefaultCommandResult( CommandResultType.SEVERE_INTERNAL_ERROR ) ;
                }
                catch( PersistencyException e ) {
                    // Clearing success turns the final result into PROCESSING_ERROR without
                    // returning early.
                    success = false;
                    log.error( "Could not save Repository: " + e.getMessage() ) ;
                }
            }
        }
        else if (targetMode.equalsIgnoreCase("standalone")) {
            // The standalone branch works like the integrated branch above, but with 1 as the
            // stored value.
            if (jStartupConfiguration.getOperationMode()==1) {
                log.info("Operationmode for JStartupFramework has already been set to \"standalone\".");
            }
            else {
                log.info("");
                jStartupConfiguration.setOperationMode(1);
                try {
                    RepositoryPersistor.getInstance().persistRepository();
                    log.info("Operationmode for JStartupFramework set to \"standalone\".");
                }
                catch( SeverePersistencyException e ) {
                    log.fatal( "Could not save Repository: " + e.getMessage() ) ;
                    return CommandResult.createDefaultCommandResult( CommandResultType.SEVERE_INTERNAL_ERROR ) ;
                }
                catch( PersistencyException e ) {
                    success = false;
                    log.error( "Could not save Repository (IOException): " + e.getMessage() ) ;
                }
            }
        }
        else {
            // For example, "Integrated" or "STANDALONE" are accepted through equalsIgnoreCase, but
            // "normal" ends here.
            log.error("Unknown mode \"" + targetMode +"\". Known modes are \"" + MODE_NORMAL + "\" and \"" + MODE_STANDALONE +"\".");
            return CommandResult.createDefaultCommandResult( CommandResultType.SYNTAX_ERROR );
        }

        // success is false only after a PersistencyException; every earlier error path has already
        // returned.
        if (success) {
            return CommandResult.createDefaultCommandResult( CommandResultType.SUCCESS );
        }
        
        return CommandResult.createDefaultCommandResult( CommandResultType.PROCESSING_ERROR );
    }
}
