package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.log.Logger;

/**
 * Abstract super class for the decorators
 * <code>SdmHomeLibDirSetter</code> and
 * <code>PopDirLibDirSetter</code>.
 * These decorators use this class' final method <code>execute</code>.
 * Implementing subclasses only have to implement
 * <code>registerLibDir</code>.
 */
abstract class AbstractLibDirSetter extends AbstractCommandDecorator
{

    private static final Logger log = Logger.getLogger();

    /**
     * Internal constructor. Can be called only within the decorator package.
     *
     * @param command the base <code>Command</code>
     */
    AbstractLibDirSetter(Command command)
    {
        super(command);
    }

    /**
     * Registers the library directory.
     * Then delegates to <code>command</code>'s execute method.
     */
    public final CommandResult execute(CommandLineParamsIF params)
    {
        // If registration fails, the decorated command is never run, and the error goes to both
        // the log and stderr.
        try {
            registerLibDir();
        } catch (SDMClassLoaderException cle) {
            log.fatal(cle.getMessage());
            System.err.println(cle.getMessage());
            return CommandResult.createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR);
        }
        
        return command.execute(params);
    }

    /**
     * Subclasses register their library directory; throwing aborts the command with
     * SEVERE_INTERNAL_ERROR.
     */
    protected abstract void registerLibDir() throws SDMClassLoaderException;
}
