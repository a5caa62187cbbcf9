/*
 * An immutable holder of the four key values read from a manifest. The subclasses differ only in
 * which visitor method accept calls, so callers can tell development from software components
 * without instanceof.
 */
package com.sap.sdm.util.sduread;

import com.sap.sdm.util.version.Version;

/**
 * The identity of a component as an SDU carries it: the manifest attributes keyname, keyvendor,
 * keylocation and keycounter.
 */
public abstract class ComponentVersion {

    private final String name;

    private final String vendor;

    private final String location;

    private final Version count;

    ComponentVersion(String name, String vendor, String location, Version count) {
        this.name = name;
        this.vendor = vendor;
        this.location = location;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    public String getLocation() {
        return location;
    }

    public Version getCount() {
        return count;
    }

    /**
     * DevelopmentComponentVersion calls visitDCV, and the software kind is visited through
     * visitSCV.
     */
    public abstract void accept(ComponentVersionVisitor visitor);

    /**
     * vendor/name/location/count
     */
    public String toString() {
        // A null field appears as the text null; the count is printed through Version's own
        // toString.
        return vendor + "/" + name + "/" + location + "/" + count;
    }
}
