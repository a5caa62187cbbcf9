/*
 * Stand-in for the client of a landscape directory server (CIM model API): the name of an instance: its class and key values.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


import java.util.Arrays;
import java.util.List;

public final class CIMInstancename {

    private final String className;

    private final List keys;

    CIMInstancename(String className, Object[] keys) {
        this.className = className;
        this.keys = Arrays.asList(keys);
    }

    String getClassName() {
        return className;
    }

    public CIMObjectReference toCIMObjectReference() {
        return new CIMObjectReference(this);
    }

    /**
     * True if a key of this name is a reference to the given instance (an association's name).
     */
    public boolean refersTo(CIMInstancename name) {
        return keys.contains(new CIMObjectReference(name));
    }

    public boolean equals(Object other) {
        return other instanceof CIMInstancename
            && className.equals(((CIMInstancename) other).className)
            && keys.equals(((CIMInstancename) other).keys);
    }

    public int hashCode() {
        return className.hashCode() * 31 + keys.hashCode();
    }

    public String toString() {
        return className + keys;
    }
}
