package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.DependencyResolution;

/**
 * An immutable object of this class contains a dependency together with the
 * deployment ID that resolves it.
 * 
 * 
 */

final class DependencyResolutionImpl
implements DependencyResolution {

    /**
     * Dependency to be resolved.
     */
    private Dependency dependency = null;

    /**
     * Resolving deployment id. To be used for resolving dependency.
     */
    private String resolvingDeploymentID = null;


    /**
     * Creates a new DependencyResolution.
     * @param dependency Dependency to be resolved. Not <code>null</code>.
     * @param resolvingDeploymentID Resolving deployment id. To be used for resolving dependency.
     *                   Not <code>null</code>.
     */
    DependencyResolutionImpl(DependencyImpl dependency, 
                             String resolvingDeploymentID) {
        // The fields are not final, yet nothing in this class ever reassigns them after
        // construction.
        this.dependency = dependency;
        this.resolvingDeploymentID = resolvingDeploymentID;
    }
    
    
    /**
     * Check for equality.
     * 
     * @return <code>true</code>, if all attributes are equal.
     */
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (other == null)
            return false;

        if (this.getClass() != other.getClass())
            return false;

        DependencyResolution otherDepRes = (DependencyResolution) other;

        if (!this.getDependency().equals(otherDepRes.getDependency()))
            return false;

        if (!this.getResolvingDeploymentID().equals(otherDepRes.getResolvingDeploymentID()))
            return false;
        return true;
    }

    /**
     * Calculates a hash code from the values of all attributes. The resolving
     * deployment id is weighted with a prime factor before adding.
     * 
     * @return Hash code of this object.
     */
    public int hashCode() {
        final int initialValue = 17;
        final int factor1 = 59;
        int result = initialValue;
        result += getDependency().hashCode();
        // Only the deployment id is weighted by 59. The sum may overflow and wrap, which is fine
        // for a hash.
        result += factor1 * getResolvingDeploymentID().hashCode();

        return result;
    }


    public Dependency getDependency() {
        return this.dependency;
    }


    public String getResolvingDeploymentID() {
        return this.resolvingDeploymentID;
    }

}
