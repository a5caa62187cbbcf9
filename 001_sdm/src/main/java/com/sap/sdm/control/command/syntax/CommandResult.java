package com.sap.sdm.control.command.syntax;

/**
 * Representation of the result of a command. Can be converted into an int
 * value to be used as return code for the process of command execution.
 */

public final class CommandResult
{
  /**
   * Type and identifier are final, so a result never changes after it is created.
   */
  private final CommandResultType type;
  private final int additionalIdentifier;

  private CommandResult( CommandResultType type, int additionalIdentifier )
  {
    this.type = type;
    this.additionalIdentifier = additionalIdentifier;
  }

  /**
   * Command result factory method.
   *
   * @param type the type of the command result
   */
  public static CommandResult createDefaultCommandResult( CommandResultType type )
  {
    return new CommandResult( type, 0 );
  }

  /**
   * Command result factory method.
   *
   * @param type the type of the command result
   * @param additionalIdentifier an additional identifier of the command result
   */
  public static CommandResult createCommandResultWithIdentifier( CommandResultType type, int additionalIdentifier )
  {
    return new CommandResult( type, additionalIdentifier );
  }

  /**
   * Returns the type of the command result.
   */
  public CommandResultType getType()
  {
    return type;
  }

  /**
   * Returns the return code that belongs to this object.
   */
  public int getAsInt()
  {
    // The identifier fills the hundreds, the type the low digits; for example identifier 3 with
    // PROCESSING_ERROR (4) gives 304. Large identifiers can overflow int.
    return ( (additionalIdentifier*100) + type.getAsInt() );
  }

  /**
   * Returns the string description of this object.
   */
  public String toString()
  {
    return type.toString()+" Return code: "+getAsInt();
  }

}
