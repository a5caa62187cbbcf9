/*
 * Base for commands that wrap another Command: subclasses keep the wrapped command in the command
 * field and supply their own execute around it.
 */
package com.sap.sdm.control.command;

import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;

/**
 * Decorator for {@link com.sap.sdm.control.command.Command}
 *
 */
public abstract class AbstractCommandDecorator extends Command {

    protected final Command command;

    protected AbstractCommandDecorator(final Command command) {
        this.command = command;
    }

    public abstract CommandResult execute(final CommandLineParamsIF params);
}
