/*
 * Param container that can grow or shrink; each add or remove has a paired can-method that returns
 * a boolean for the same argument.
 */
package com.sap.sdm.api.local;

public abstract interface DynSizeParamContainer extends AbstractParamContainer
{
  public abstract boolean canAddParam ( Param param );
  public abstract void addParam ( Param param );

  public abstract boolean canRemoveParam ( Param param );
  public abstract void removeParam ( Param param );

  public abstract boolean canRemoveParamByName ( String name );
  public abstract void removeParamByName ( String name );
}
