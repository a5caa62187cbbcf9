/*
 * Syntax exception using message msg.syntax.0003 with three parameters: command name, parameter
 * name and help text.
 */
package com.sap.sdm.control.command.syntax;

public class MissingParameterException
extends CommandLineSyntaxException
{
  /**
   * Passes an empty string as the third parameter, so both constructors supply a three-element
   * array.
   */
  public MissingParameterException(String commandName, String paramName)
  {
    super("msg.syntax.0003",new String[] { commandName, paramName, "" });
  }

  public MissingParameterException(String commandName, String paramName, String helpInfo)
  {
    super("msg.syntax.0003",new String[] { commandName, paramName, helpInfo });
  }
}
