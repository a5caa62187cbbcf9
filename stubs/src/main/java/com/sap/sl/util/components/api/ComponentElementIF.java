/*
 * Stand-in for the outside components library: the version data of one development or software
 * component (vendor, name, location, counter, software component, release, ...). Written from the
 * callers in this tree, which only pass it on.
 */
package com.sap.sl.util.components.api;

public interface ComponentElementIF {
}
