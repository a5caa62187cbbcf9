package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;

/**
 * Classes implementing this interface post process the result of a
 * {@link DeploymentAction}.
 */

public interface DeploymentActionPostProcessor {

    /**
     * Do the actual post processing.
     * @param result The result of processing of a deployment action.
     */
    void postProcess(DeploymentActionResultIF result);
    
}
