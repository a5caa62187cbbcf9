package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.Deployment;

/**
 * <p>Represents a deployment action for update of an Sdu.</p>
 */
public interface Update extends ActionTypeSpecific {
    /**
     * Get the existing deployment (i.e. the original deployment).
     */
    public Deployment getExistingDeployment();
}
