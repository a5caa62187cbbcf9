/*
 * Reports a deployment action's outcome as an int code, a description, a throwable and a
 * deployment supplement, matching the arguments of Factory.createDeploymentActionResult.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;

public interface DeploymentActionResultIF {

    int getResult();                           
    String getResultDescription();              
    Throwable getException();   
    DeploymentSupplementIF getDeploymentSupplement();
}
