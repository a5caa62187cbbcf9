/*
 * Stand-in for the client of a landscape directory server (CIM client API). No such server is
 * reached: a connection is to an in-memory directory that starts empty, which the accessors of
 * com.sap.lcr.api.sapmodel read and write through the handle.
 */
package com.sap.lcr.api.cimclient;

import com.sap.lcr.api.sapmodel.CIMInstancename;

import java.util.Collection;

public interface CIMClientHandle {

    void disconnect();

    /**
     * Removes the instance; deep also removes the associations that refer to it.
     */
    void deleteInstance(CIMInstancename name, boolean deep);

    /**
     * The instance of that name, or null.
     */
    Object getInstance(CIMInstancename name);

    /**
     * Stores the instance under its name, replacing one stored before.
     */
    void putInstance(CIMInstancename name, Object instance);

    /**
     * The stored instances.
     */
    Collection getInstances();
}
