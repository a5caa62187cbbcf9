package com.sap.sdm.control.command.decorator;

import com.sap.sdm.client_server.launch.ProtectionServerLauncher;
import com.sap.sdm.client_server.launch.SDMRunningException;
import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.util.log.Logger;

/**
 * Command decorator that makes sure that only one SDM instance can be executed
 * for the same SDM_HOME directory. For this purpose, the decorator launches
 * the protection server.
 */
final class AssureOneRunningSDMOnly extends AbstractCommandDecorator
{

    private static final Logger log = Logger.getLogger();

    /**
     * Internal Constructor. Can be called only within the decorator package.
     * 
     * @param command
     */
    AssureOneRunningSDMOnly(Command command)
    {
        super(command);
    }

    public CommandResult execute(CommandLineParamsIF params)
    {
        try
        {
            // The protection server is started before the command runs; if it reports that another
            // SDM is already running, the command is not executed.
            ProtectionServerLauncher.getInstance().startServer();
        }
        catch (SDMRunningException e)
        {
            final String errorText = "Another SDM is running already for this SDM_HOME directory. Exiting.";
            log.error(errorText, e);
            // The error goes to stdout as well as to the log, so the user sees it even when the
            // log is elsewhere.
            System.out.println("ERROR: " + errorText);
            return CommandResult
                    .createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
        }
        
        return command.execute(params);
    }
}
