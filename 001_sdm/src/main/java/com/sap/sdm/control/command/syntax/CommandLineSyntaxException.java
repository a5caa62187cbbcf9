/*
 * Base for the command-line syntax exceptions; passes a message ID and its parameters to
 * DiagException.
 */
package com.sap.sdm.control.command.syntax;

import com.sap.sdm.diag.DiagException;

public class CommandLineSyntaxException
extends DiagException
{
  public CommandLineSyntaxException(String msgID, String[] msgParams)
  {
    super(msgID,msgParams);
  }

}
