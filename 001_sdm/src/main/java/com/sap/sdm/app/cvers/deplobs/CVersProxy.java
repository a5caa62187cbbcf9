package com.sap.sdm.app.cvers.deplobs;

import com.sap.sdm.repo.DeplContainerObserver;

/**
 * Observes deployments and undeployments of a deployment container and
 * propagates them to the system component version store.
 */
public interface CVersProxy extends DeplContainerObserver {

    /**
     * Applies the deployments and undeployments collected so far to the
     * system component version store.
     *
     * @throws CVersProxyAccessException if the system component version store
     * cannot be accessed or updated
     */
    void updateCVers() throws CVersProxyAccessException;

}
