package com.sap.sdm.control.command.syntax;

/**
 * Possible values of the result of a command. Each value can be converted into
 * an int value that corresponds directly to the return code for the process of
 * command execution.
 */

public final class CommandResultType
{
    private final int typeAsInt;
    private final String description;

    /**
     * The constructor is private, so the constants below are the only possible values and can be
     * compared with ==.
     */
    private CommandResultType( String description, int typeAsInt )
    {
      this.description = description;
      this.typeAsInt = typeAsInt;
    }

    /* Command successfully executed */
    public final static CommandResultType SUCCESS                   = new CommandResultType("Successfully executed.", 0);

    /* Command executed, but finished with warnings */
    public final static CommandResultType WARNING                   = new CommandResultType("Executed, but finished with warning(s).", 2);

    /* Error occurred during processing of the command */
    public final static CommandResultType PROCESSING_ERROR          = new CommandResultType("Processing error.", 4);

    /* Error occurred because precondition is not fulfilled */
    public final static CommandResultType PRECOND_NOT_FULFILLED_ERROR = new CommandResultType("Precondition not fulfilled.", 8);

    /* Syntax error of command line */
    public final static CommandResultType SYNTAX_ERROR              = new CommandResultType("Syntax error.", 12);

    /* Severe Internal error */
    public final static CommandResultType SEVERE_INTERNAL_ERROR     = new CommandResultType("Severe (internal) error.", 16);

    /* Returns the integer value of the command result type for the return code*/
    int getAsInt()
    {
      return typeAsInt;
    }

    /** Returns the string description of this object.*/
    public String toString()
    {
      return description;
    }
}
