package com.sap.sdm.apiimpl.local;

import com.sap.sdm.util.log.Logger;

/**
 * Argument checks of the API implementation: a <code>null</code> argument is
 * logged and refused with a <code>NullPointerException</code>.
 */
final class AssertionCheck
{
  private static final Logger log = Logger.getLogger();

  /**
   * Only static checks, so no instances are made.
   */
  private AssertionCheck () {;}

  /**
   * @param caller the class whose method is checked
   * @param method the name of the checked method
   * @param arg the argument that must not be <code>null</code>
   * @throws NullPointerException if argument arg is <code>null</code>
   */
  static void checkForNullArg (Class caller, String method, Object arg)
  {
    if (arg == null)
    {
      // Example: a null argument to method bar of class pkg.Foo gives "pkg.Foo.bar: argument is
      // null".
      String errText = caller.getName() + "." + method + ": argument is null";
      log.fatal (errText);
      throw new NullPointerException (errText);
    }
  }

  /**
   * @param caller the class whose method is checked
   * @param method the name of the checked method
   * @param args the arguments of which none must be <code>null</code>
   * @throws NullPointerException if one of the arguments is <code>null</code>
   */
  static void checkForNullArgs (Class caller, String method, Object[] args)
  {
    // An empty array passes. A null array throws a NullPointerException at args.length, without
    // logging.
    for (int i = 0; i < args.length; i++)
    {
      if (args[i] == null)
      {
        // Positions count from 1, so a null args[0] is reported as "argument 1".
        String errText = caller.getName() + "." + method + ": argument " + (i + 1) + " is null";
        log.fatal (errText);
        throw new NullPointerException (errText);
      }
    }
  }
}
