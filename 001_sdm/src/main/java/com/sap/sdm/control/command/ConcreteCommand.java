package com.sap.sdm.control.command;

/**
 * Base class for concrete commands. 
 *
 */
public abstract class ConcreteCommand extends Command {

    /**
     * Returns this command wrapped in its decorators; callers should run the returned command, not
     * this one.
     */
    public abstract Command buildCompleteCommand();
}
