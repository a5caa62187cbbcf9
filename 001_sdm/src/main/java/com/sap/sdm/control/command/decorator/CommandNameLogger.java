package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.util.log.Logger;

import java.util.Arrays;

/**
 * Decorator to log the name of a command to the log.
 */
final class CommandNameLogger extends AbstractCommandDecorator
{

    private static final Logger log = Logger.getLogger();

    /**
     * Internal constructor. Can be called only within the decorator package.
     * 
     * @param aCommand the base <code>Command</code>
     */
    CommandNameLogger(Command aCommand)
    {
        super(aCommand);
    }

    public CommandResult execute(final CommandLineParamsIF params)
    {
        String cmdLog = "=   Starting to execute command '" + params.getCommandName() + "'   =";
        // A banner line of '=' as long as the message frames it in the log, for example a
        // 40-character message gets two 40-character '=' lines.
        char[] catcher = new char[cmdLog.length()];
        Arrays.fill(catcher, '=');

        // The empty line separates the banner from earlier output.
        log.info("");
        log.info(String.valueOf(catcher));
        log.info(cmdLog);
        log.info(String.valueOf(catcher));

        return command.execute(params);
    }

}
