/*
 * Syntax exception using message msg.syntax.0006 with info as its only parameter.
 */
package com.sap.sdm.control.command.syntax;

public class HelpCommandException
extends CommandLineSyntaxException
{
  public HelpCommandException(String info)
  {
    super("msg.syntax.0006",new String[] { info });
  }
}
