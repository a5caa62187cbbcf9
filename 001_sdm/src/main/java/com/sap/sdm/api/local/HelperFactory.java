/*
 * Factory for the API's input objects: params and their types, target systems, deploy and undeploy
 * items, and rule objects built from int ids.
 */
package com.sap.sdm.api.local;

import java.io.File;
import java.io.IOException;

public abstract interface HelperFactory
{
  Param createParam
  (
    ParamType pt, String paramName, String pDisplayName,
    Object paramValueObject, boolean valueShallBeHidden
  );
  Param createParam
  (
    ParamType pt, String paramName,
    Object paramValueObject, boolean valueShallBeHidden
  );

  ParamType createType ( int typeAsInt );

  TargetSystem createTargetSystem
  ( String id, ServerType type, String description );


  DeployItem createDeployItem ( File da ) throws IOException;

  ComponentVersionHandlingRule createComponentVersionHandlingRule ( int ruleId );
  ErrorHandlingRule createErrorHandlingRule ( int ruleId );

  /**
   * Two ways to name what to undeploy: by component name, vendor, csn and location, or by
   * deployment id and csn.
   */
  UnDeployItem createUndeployItem(String componentName, String vendor, String csn, String location);
  UnDeployItem createUndeployItem(String deploymentId, String csn);

}
