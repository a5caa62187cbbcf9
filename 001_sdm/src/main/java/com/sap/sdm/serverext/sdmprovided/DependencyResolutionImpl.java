package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DependencyResolutionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;

/**
 * A simple implemeneation of the dependency resolution
 */
final class DependencyResolutionImpl implements DependencyResolutionIF {

    /** the resolved dependency */
    private final DependencyIF dep;

    /** the deployment resolving the dependency */
    private final DeploymentIF deployment;

    /**
     * The constructor
     *
     * @param dep  the dependency that is resolved
     * @param deployment  the deployment that resolves the dependency
     */
    DependencyResolutionImpl(DependencyIF dep, DeploymentIF deployment) {
        // Both references are stored as given, with no null check. They cannot change after
        // construction because both fields are final.
        this.dep = dep;
        this.deployment = deployment;
    } // DependencyResolutionImpl(DependencyIF, DeploymentIF)

    public DependencyIF getDependency() {
        return dep;
    } // getDependency()

    /**
     * The deployment passed in at construction, paired with the dependency from getDependency().
     */
    public DeploymentIF getResolvingDeployment() {
        return deployment;
    } // getResolvingDeployment()
} // class DependencyResolutionImpl
