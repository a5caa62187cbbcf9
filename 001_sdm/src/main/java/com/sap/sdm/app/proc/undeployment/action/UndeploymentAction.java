package com.sap.sdm.app.proc.undeployment.action;

import com.sap.sdm.repo.SdaDeployment;

/**
 * The interface which defines that any <code>UndeploymentAction</code>
 * implementation encapsulates an <code>SdaDeployment</code> object.
 *
 */
public interface UndeploymentAction {

    /**
     * Returns the <code>SdaDeployment</code> the <code>UndeploymentAction</code> encapsulates.
     * @return The <code>SdaDeployment</code> the <code>UndeploymentAction</code> encapsulates.
     */
    SdaDeployment getDeployment();
    
}
