/*
 * Holds target systems found by id or by server type; canAddTargetSystem can be checked before an
 * add, and the add may throw IOException.
 */
package com.sap.sdm.api.local;

import java.io.IOException;

public abstract interface TargetSystemContainer
{
  public abstract TargetSystem[] getTargetSystems ();

  public abstract TargetSystem getTargetSystemByID ( String id );

  public abstract TargetSystem getTargetSystemByServerType
  ( ServerType serverType );

  public abstract boolean canAddTargetSystem ( TargetSystem targetSystem );

  public abstract void addTargetSystem ( TargetSystem targetSystem )
  throws IOException;
}
