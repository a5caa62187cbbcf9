/*
 * Error handling rule exposed as an int code, a name and a description.
 */
package com.sap.sdm.api.local;

public abstract interface ErrorHandlingRule
{
  public abstract int getRuleAsInt ();
  public abstract String getRuleAsString ();
  public abstract String getRuleDescription ();
}
