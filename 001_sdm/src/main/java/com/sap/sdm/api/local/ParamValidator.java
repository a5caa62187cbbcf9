/*
 * Checks a single Param and returns whether it passes.
 */
package com.sap.sdm.api.local;

public abstract interface ParamValidator
{
  public abstract boolean validate ( Param p );
}
