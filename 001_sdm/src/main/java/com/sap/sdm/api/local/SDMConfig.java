/*
 * SDM configuration giving the SubstVar param container, the target system container and the known
 * server types.
 */
package com.sap.sdm.api.local;

public abstract interface SDMConfig
{
  public abstract DynSizeParamContainer getSubstVarContainer ();

  public abstract TargetSystemContainer getTargetSystemContainer ();

  public abstract ServerType[] getServerTypes ();
}
