/*
 * Version handling rule exposed as an int code, a name and a description.
 */
package com.sap.sdm.api.local;

public interface ComponentVersionHandlingRule
{
  public abstract int getRuleAsInt ();
  public abstract String getRuleAsString ();
  public abstract String getRuleDescription ();
}
