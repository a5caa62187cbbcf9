package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.servertype.ServerTypeIF;
import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;

/**
 * Supports only the deployment type "FS"; each new target system gets its own handlers.
 */
public class FSJavaServer implements ServerTypeIF{

  private String[] deploymentTypes;

  /**
   * Standard constructor that sets the type of the server to "FS"
   */
  public FSJavaServer(){
    deploymentTypes = new String[]{"FS"};
  }

  /**
   * returns the deployment types that are supported by this server type.
   * @return A string array containing the supported deployment types.
   */
  public String[] getDeploymentTypes(){
    // Returns the internal array, so a caller could change the supported types of this instance.
    return deploymentTypes;
  }

  /**
   * Creates a targetsystem for this servertype
   * @param targetSystemId targetsystems id.
   * @return TargetSystemIF representing a targetsystem
   */
  public TargetSystemIF createNewTargetSystem(String targetSystemId){
    // Each call creates a new target system, and each one registers its own target service
    // provider.
    return new FSJavaTargetSystem(targetSystemId);
  }
}
