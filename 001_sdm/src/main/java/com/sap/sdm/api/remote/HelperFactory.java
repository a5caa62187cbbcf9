/*
 * Creates the objects a remote client passes back into the API: parameters and their types, target
 * systems, deploy and undeploy items, and the two rule kinds built from an int id. Only
 * createDeployItem, which takes a File, declares IOException.
 */
package com.sap.sdm.api.remote;

import java.io.File;
import java.io.IOException;

public abstract interface HelperFactory
{
  Param createParam
  (
    ParamType pt, String paramName, String pDisplayName,
    Object paramValueObject, boolean valueShallBeHidden
  ) throws RemoteException;
  /**
   * Same as the overload above, but without a display name.
   */
  Param createParam
  (
    ParamType pt, String paramName,
    Object paramValueObject, boolean valueShallBeHidden
  ) throws RemoteException;

  ParamType createType ( int typeAsInt ) throws RemoteException;

  TargetSystem createTargetSystem
  ( String id, ServerType type, String description ) throws RemoteException;


  DeployItem createDeployItem ( File da ) throws IOException, RemoteException;

  ComponentVersionHandlingRule createComponentVersionHandlingRule ( int ruleId ) throws RemoteException;
  ErrorHandlingRule createErrorHandlingRule ( int ruleId ) throws RemoteException;

  UnDeployItem createUndeployItem(String componentName, String vendor, String csn, String location) throws RemoteException;
  UnDeployItem createUndeployItem(String deploymentId, String csn) throws RemoteException;

}
