package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Trace;

/**
 * A dependency on a deployment (product, deployment unit or development component).
 * 
 * <p>
 * <b>Notes:</b><br>
 * Dependencies based on versions are not supported.<br>
 * There is no check, if the associated entity is known to the
 * repository.
 * </p>
 * 
 * 
 * 
 */

final class DependencyImpl
implements Dependency {

    /**
     * Tracer for this class. Not <code>null</code>.
     */
    private static final Trace trace = Trace.getTrace(DependencyImpl.class);

    /**
     * Helper to determine resolvability.
     */
    private final DependencyResolvabilityChecker resolvabilityChecker = 
        new DependencyResolvabilityChecker(this);

    /**
     * Name of the entity the dependency is on (with original letter case).
     */
    private final String name;

    /**
     * Vendor name of this dependency (with original letter case).
     */
    private final String vendor;


    /**
     * Creates a new dependency.
     * 
     * @param name
     *            Name of the required entity (product, deployment unit or
     *            development component) (with original letter cases).
     * @param vendor
     *            Vendor of the required entity (with original letter cases).
     */
    DependencyImpl(String name, String vendor) {
        // Name and vendor are not null-checked. equals, hashCode and the resolvability check
        // dereference both, so they must be non-null.
        this.name = name;
        this.vendor = vendor;
    }
 

    /**
     * Determines equality by comparing all elements of this dependency.
     * 
     * @param other other object for comparison, <code>null</code> allowed.
     */
    public boolean equals(Object other) {
        if (other == null)
            return false;
        if (this == other)
            return true;
        if (this.getClass() != other.getClass())
            return false;

        Dependency otherDep = (Dependency) other;

        // The comparison is case-sensitive, matching the "original letter case" rule on the
        // fields.
        if (!this.getName().equals(otherDep.getName()))
            return false;
        if (!this.getVendor().equals(otherDep.getVendor()))
            return false;

        return true;
    }

    /**
     * Calculates a hash code from all elements of the dependency.
     * 
     * @return Hash code of this object.
     */
    public int hashCode() {
        final int initialValue = 17;
        final int factor1 = 59;
        int result = initialValue;

        result += getName().hashCode();
        // The hash is (17 + nameHash) × 59 + vendorHash. For example, hashes 1 and 2 give
        // 18×59+2=1064.
        result = factor1 * result + getVendor().hashCode();

        return result;
    }


    /**
     * Creates a multi-line string containing all elements of this dependency.
     * 
     * @return String with all elements.
     */
    public String toString() {
        StringBuffer result = new StringBuffer("dependency: " + Constants.EOL);

        result.append("       name:     '" + getName() + "'" + Constants.EOL);
        result.append("     vendor:     '" + getVendor() + "'" + Constants.EOL);

        return result.toString();
    }


    /**
     * Gets the name of the element this dependency is on.
     * 
     * @return Name of the element this dependency is on. With original letter case.
     */
    public String getName() {
        return this.name;
    }


    /**
     * Gets the vendor name of the product, deployment unit or development component
     * this dependency is on.
     * 
     * @return Vendor name. With original letter case.
     */
    public String getVendor() {
        return this.vendor;
    }


    /**
     * Determines, if this dependency could be fulfilled by the component <code>comp</code>.
     * 
     * @param comp
     *            Component to be checked to fulfill this dependency, not
     *            <code>null</code>.
     * @return <code>true</code> if <code>comp</code> can fulfill this
     *         dependency, <code>false</code> otherwise.
     */
    public boolean isResolvableBy(Component comp) {
        boolean result = resolvabilityChecker.isResolvableBy(comp);
        // The debug message is built from toString on every call, even when debug tracing is off.
        trace.debug("Resolvability of "+this+" by "+comp+" is "+result);
        return result;
    }

}
