/*
 * Non-instantiable entry point that returns the shared grammar's sorted help text for every
 * command.
 */
package com.sap.sdm.control.command.syntax;

public final class HelpCommandText
{
  private HelpCommandText()
  {}

  public static String getHelpTextAllCommands()
  {
    return CommandLineSyntax.getInstance().getHelpTextAllCommands();
  }
}
