package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF;
import com.sap.sdm.repo.Dependency;

/**
 * implementation of the dependency interface
 */
final class DependencyImpl implements DependencyIF {

    /** name of this dependency */
    private String name = null;

    /** vendor of this dependency */
    private String vendor = null;

    /**
     * The constructor
     *
     * @param dependency  the dependency for which this interface will be created
     */
    DependencyImpl(Dependency dependency) {
        // A null dependency gives an object whose name and vendor are both null, instead of an
        // exception.
        if (dependency == null)
            return;

        name = dependency.getName();
        vendor = dependency.getVendor();
    } // DependencyImpl(Dependency)

    public String getName() {
        return name;
    } // getName()

    public String getVendor() {
        return vendor;
    } // getVendor()

} // class DependencyImpl
