package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaDeployableIF;
import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DependencyResolverIF;

/**
 * The DBSCDependencyResolver defines if a dependency between two SDAs is resolved by an SDA that is
 * deployed in this target system 
 */
public class DBSCDependencyResolver implements DependencyResolverIF {

  DBSCDependencyResolver( TargetSystemIF myTargetSystem ) {
      this.myTargetSystem = myTargetSystem;
  }
  
  private final TargetSystemIF myTargetSystem; 
    
  /**
   * Checks if a given potential resolving SDA resolves a given dependency of an SDA which is about
   * to be deployed onto this target system. <p>
   *
   * @param sdaToBeDeployed SDA which includes the dependency to be resolved.
   * @param dependencyToBeResolved Dependency to be resolved.
   * @param potResolvingSda Potentially resolving SDA to be checked.
   * @param serverTypeID Identifiies the server type of the target system for
   *                     which the potentially resolving SDA is deployed.
   * @param targetSystemID Identifies the target system for
   *                       which the potentially resolving SDA is deployed.
   * @return <code>true</code>, if the potentially resolving SDA has to resolve
   *         the dependency to be resolved; <code>false</code> otherwise.
   */

  public boolean isResolution(
    SdaDeployableIF sdaToBeDeployed,
    DependencyIF dependencyToBeResolved,
    SdaDeployableIF potResolvingSda,
    String serverTypeID,
    String targetSystemID  ) {

    // Dependencies are resolved only by SDAs deployed on this same target system; targetSystemID
    // must not be null.
    if (!targetSystemID.equals(myTargetSystem.getTargetSystemId())) {
       return false;
       }      

    // a DBSC SDA is resolved by a JDDSCHEMA SDA deployed on the same database
    if ("DBSC".equals( sdaToBeDeployed.getSoftwareTypeID()) && "JDDSCHEMA".equals(potResolvingSda.getSoftwareTypeID())) {
       return true;
      }        
        
    return false;
  }

}
