/*
 * Target system with an id, description, server type, fixed-size configuration and a completeness
 * check.
 */
package com.sap.sdm.api.local;

public abstract interface TargetSystem
{
  public abstract String getID ();
  public abstract String getDescription ();

  public abstract ServerType getType ();

  public abstract FixedSizeParamContainer getConfiguration ();

  public abstract boolean isConfigurationComplete ();
}
