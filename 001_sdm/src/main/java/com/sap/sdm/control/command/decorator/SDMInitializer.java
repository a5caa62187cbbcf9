package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.SDMMain;
import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.diag.DiagException;
import com.sap.sdm.util.log.Logger;

/**
 * This class is responsible for initializing SDM.
 * <p>
 * It initializes SDM, then executes the command
 * it has registered.
 */
final class SDMInitializer extends AbstractCommandDecorator {
    private static final Logger log = Logger.getLogger();

    /**
     * Constructs the decorator and accepts the command for which to
     * initialize SDM.
     */
    SDMInitializer(final Command command) {
        super(command);
    }
    
    /**
     * Initializes SDM by calling the respective methods of SDMMain.
     * @param aCommandLine the parameters of the command.
     * @return If the SDM initialization fails, it returns a default result
     * of type <code>SEVERE_INTERNAL_ERROR</code>,
     * otherwise the result of the executed command is passed on.
     */
    public CommandResult execute(final CommandLineParamsIF aCommandLine) {
        
        try {
            // Initialization must finish before the wrapped command runs; if it fails, the command
            // never runs.
            SDMMain.initializeSDM();
        } catch (DiagException de) {
            log.fatal(de.getMessage());
            // The message goes to both the fatal log and stderr so it is visible even if logging
            // is not set up.
            System.err.println(de.getMessage());
            return CommandResult.createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR);
        }
        return command.execute(aCommandLine);        
    }
}
