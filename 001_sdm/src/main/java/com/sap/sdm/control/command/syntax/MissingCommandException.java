/*
 * Syntax exception using message msg.syntax.0004 with an empty parameter array.
 */
package com.sap.sdm.control.command.syntax;

public class MissingCommandException
extends CommandLineSyntaxException
{
  public MissingCommandException()
  {
    super("msg.syntax.0004",new String[] {});
  }
}
