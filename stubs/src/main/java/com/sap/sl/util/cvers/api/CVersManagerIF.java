/*
 * Stand-in for the outside component version store library: writes and removes the versions of
 * deployed components in the store of one database.
 */
package com.sap.sl.util.cvers.api;

import com.sap.sl.util.components.api.ComponentElementIF;

public interface CVersManagerIF {

    /**
     * Stores the versions of the given components, replacing what is stored for the same
     * component (component type, vendor and name).
     */
    void writeCVers(ComponentElementIF[] components) throws CVersAccessException;

    /**
     * Removes the given components from the store.
     */
    void removeCVers(ComponentElementIF[] components) throws CVersAccessException;
}
