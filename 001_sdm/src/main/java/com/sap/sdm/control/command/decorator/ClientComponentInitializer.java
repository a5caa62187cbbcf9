package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;

/**
 * Initializer class for the client component.
 */
final class ClientComponentInitializer extends AbstractCommandDecorator
{
    /**
     * Initialization runs once, when this class is loaded, not each time execute is called.
     */
    static
    {
        com.sap.sdm.is.cs.init.client.ClientComponentInitializer.init();
    }
    
    /**
     * Internal Constructor. Can only be called within package.
     * 
     * @param decoratedCommand The command to be executed.
     */
    ClientComponentInitializer(Command decoratedCommand)
    {
        super(decoratedCommand);
    }

    /**
     * Executes the decorated command; the client component is initialized when this class is loaded.
     * 
     * @return The <code>CommandResult</code> of the execution of the decorated command.
     * @see com.sap.sdm.control.command.AbstractCommandDecorator#execute(com.sap.sdm.control.command.syntax.CommandLineParamsIF)
     */
    public CommandResult execute(final CommandLineParamsIF params)
    {
        return this.command.execute(params);
    }
}
