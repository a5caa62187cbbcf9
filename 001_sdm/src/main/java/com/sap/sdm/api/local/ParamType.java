/*
 * Parameter type identified by an int code and a string name.
 */
package com.sap.sdm.api.local;

public abstract interface ParamType
{
  public abstract int getTypeAsInt ();
  public abstract String getTypeAsString ();
}
