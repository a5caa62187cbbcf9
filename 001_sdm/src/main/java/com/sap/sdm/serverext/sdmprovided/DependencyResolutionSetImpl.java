/*
 * Converts repository dependency resolutions into the interface objects given to SDM extensions.
 * For each entry, the constructor looks up the resolving deployment by ID, first in the current
 * session's new-deployment container and then in the repository. It wraps the dependency and that
 * deployment through SdmProvidedFactory. The result array keeps the input's length and order.
 */
package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyResolutionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DependencyResolutionSetIF;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.repo.DependencyResolution;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.util.log.Logger;

/**
 * Impl of the set of resolutions available to an SDM extension
 */
final class DependencyResolutionSetImpl implements DependencyResolutionSetIF {

    private static final Logger log = Logger.getLogger();
    
    /** the array of available resolutions */
    private final DependencyResolutionIF[] dependencyResolutions;

    /**
     * The constructor
     *
     * @param depResolsFromRepo  the resolutions given by the repository
     */
    DependencyResolutionSetImpl(DependencyResolution[] depResolsFromRepo) {
        // An empty input gives an empty array; a null input throws NullPointerException here.
        dependencyResolutions = 
            new DependencyResolutionIF[depResolsFromRepo.length];

        for (int i = 0; i < dependencyResolutions.length; i++) {
            // The session's new deployments are searched first, so a deployment being deployed in
            // this flow is found before, or in place of, a repository entry with the same ID.
            Deployment depl = 
                SessionStateManager.getInstance().getFlow().getDeploymentActionContainer().getNewDeploymentContainer().getDeployment(depResolsFromRepo[i].getResolvingDeploymentID());
            if (depl == null) {
                depl = 
                        RepositoryManager.getInstance().getRepository().getDeploymentContainer().getDeployment(depResolsFromRepo[i].getResolvingDeploymentID());
            }
            // A resolution whose deployment is in neither container is treated as inconsistent
            // state and aborts construction of the whole set.
            if (depl == null) {
                String errText = 
                    new StringBuffer().append("DependencyResolutionSetImpl.<init>: there is no deployment with ID ").append(depResolsFromRepo[i].getResolvingDeploymentID()).toString();

                log.fatal(errText);
                throw new IllegalStateException(errText);
            }
            // Only SDA deployments can be wrapped, because createDeployment takes an
            // SdaDeployment.
            if (!(depl instanceof SdaDeployment)) {
                String errText = 
                    new StringBuffer().append("DependencyResolutionSetImpl.<init>: deployment with ID ").append(depResolsFromRepo[i].getResolvingDeploymentID()).append(" is not SDA deployment").toString();

                log.fatal(errText);
                throw new IllegalStateException(errText);
            }
            SdaDeployment sdaDepl = (SdaDeployment)depl;
            SdmProvidedFactory fact = SdmProvidedFactory.getInstance();
            dependencyResolutions[i] = 
                    new DependencyResolutionImpl(fact.createDependency(depResolsFromRepo[i].getDependency()),
                                                 fact.createDeployment(sdaDepl));
        }
    } // DependencyResolutionSetImpl(DependencyResolution [])

    /**
     * Returns the internal array itself, so changes a caller makes to its elements are visible to
     * later callers.
     */
    public DependencyResolutionIF[] getDependencyResolutions() {
        return dependencyResolutions;
    } // getDependencyResolutions()
} // class DependencyResolutionSetImpl
