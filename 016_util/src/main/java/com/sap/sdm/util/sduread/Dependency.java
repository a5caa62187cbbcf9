package com.sap.sdm.util.sduread;

/**
 * A development component an SDA depends on, named by its name and vendor.
 */
public final class Dependency {

    private final String name;

    private final String vendor;

    /**
     * Both values are non-null when created by SduReader, which rejects dependencies that lack
     * either one.
     */
    Dependency(String name, String vendor) {
        this.name = name;
        this.vendor = vendor;
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * vendor/name
     */
    public String toString() {
        return vendor + "/" + name;
    }
}
