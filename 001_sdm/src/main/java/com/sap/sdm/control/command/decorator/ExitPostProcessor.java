package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.control.events.EventFactory;
import com.sap.sdm.util.log.Logger;

/**
 * This class is responsible for terminating the VM at the command execution
 * level. It returns the 'System.exit()' code appropriate for the given
 * command result. Additional admin features like printing the result of the
 * command to System.out are performed here.
 */
final class ExitPostProcessor extends AbstractCommandDecorator {
    private static final Logger log = Logger.getLogger();

    /**
     * Constructs the decorator and accepts the command for which to
     * perform the exit.
     */
    ExitPostProcessor(final Command command) {
        super(command);
    }
    
    /**
     * Executes the given command and print the result to System.out or
     * System.err accordingly. Finally, exit the JavaVM with the command
     * result's exit code.
     * @param aCommandLine the parameters of the command.
     * @return never returns. Exits the vm prior to this.
     */
    public CommandResult execute(final CommandLineParamsIF aCommandLine) {
        final CommandResult result;
        try {
            // The begin-termination event is raised in a finally block, so it fires even when the
            // wrapped command throws; in that case the exception propagates and no exit code is
            // printed or used.
            result = command.execute(aCommandLine);
        }
        finally {
            // raise the event which indicates that VM termination started
            EventFactory.raiseEventBeginTermination();
        }
        
        // print 
        if (result.getType().equals(CommandResultType.SUCCESS)) {
            System.out.println(result);
            log.info(result.toString());
        } else {
            System.err.println(result);
            log.error(result.toString());
        }
        
        // The process exit status is the result's integer form, so callers of the tool see the
        // command's outcome as the exit code.
        System.exit(result.getAsInt());
        
        // should never reach here
        final String exitText = "Fatal error: Beyond exit point in ExitPostProcessor";
        log.fatal(exitText);
        throw new IllegalStateException(exitText);
    }
}
