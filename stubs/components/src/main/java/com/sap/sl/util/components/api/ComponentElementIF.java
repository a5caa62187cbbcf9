/*
 * Stand-in for the outside components library: the version data of one development or software
 * component (vendor, name, location, counter, software component, release, ...). Written from the
 * callers in this tree, which only pass it on.
 */
package com.sap.sl.util.components.api;

public interface ComponentElementIF {

    /**
     * The value at the given position (from 0) of ComponentFactoryIF's 27-value form, or null;
     * what the XMLizer writes.
     */
    String getValue(int index);

    /**
     * The software component version given to the 22-value form with SCVersionIF, or null.
     */
    SCVersionIF getSCVersion();
}
