package com.sap.sdm.api.remote;

import java.io.IOException;

/**
 * Holds the target systems, which can be looked up by ID or by ServerType. canAddTargetSystem
 * tests a candidate before addTargetSystem, the only method here that declares IOException.
 */
public abstract interface TargetSystemContainer
{
  public abstract TargetSystem[] getTargetSystems () throws RemoteException;

  public abstract TargetSystem getTargetSystemByID ( String id ) throws RemoteException;

  public abstract TargetSystem getTargetSystemByServerType
  ( ServerType serverType ) throws RemoteException;

  public abstract boolean canAddTargetSystem ( TargetSystem targetSystem ) throws RemoteException;

  public abstract void addTargetSystem ( TargetSystem targetSystem )
  throws IOException, RemoteException;
}
