/*
 * Stand-in for the outside archive reading library (sduread API): the key of the development
 * component an SDA holds.
 */
package com.sap.sl.util.sduread.api;

public final class DevelopmentComponentVersion {

    private final String name;

    private final String vendor;

    private final String location;

    private final String count;

    DevelopmentComponentVersion(String name, String vendor, String location, String count) {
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

    /**
     * The counter (manifest attribute keycounter).
     */
    public String getCount() {
        return count;
    }
}
