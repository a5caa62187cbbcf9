/*
 * Server type described by a name and a description.
 */
package com.sap.sdm.api.local;

public abstract interface ServerType
{
  public abstract String getName ();
  public abstract String getDescription ();
}
