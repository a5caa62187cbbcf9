package com.sap.sdm.apiint.serverext.servertype.undeployment;

import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;

/**
 * An UndeploymentActionProcessor performs the real
 * undeployment of a dependency from a target system.
 */
public interface UndeploymentActionProcessor {
    
    /**
     * The undeployment is started with this method.
     * @return The UndeploymentActionResult holds all necessary information about
     * the result of the undeployment.
     */
    public UndeploymentActionResultIF executeAction();
}
