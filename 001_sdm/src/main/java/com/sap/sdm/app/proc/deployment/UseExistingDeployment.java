package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.Deployment;

/**
 * Represents a deployment action for the case that an existing {@link Deployment} is used.
 */
public interface UseExistingDeployment extends ActionTypeSpecific {
    /**
     * Get the existing deployment.
     */
    public Deployment getExistingDeployment();
}
