package com.sap.sdm.apiint.serverext.servertype;

/**
 * TargetService is the root interface to a set of interfaces 
 * with the help of which a server type extension provides
 * services for target system classes.
 * Currently the following services are supported:
 * - deployment: see {@link com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionHandler}
 * - undeployment: see {@link com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionHandler}
 * - determining configuration parameters which are constant for the current
 *   installation.
 * - create a new deployment supplement object (see {@link com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF}) 
 *   for a target system object.
 */
public interface TargetService {
}
