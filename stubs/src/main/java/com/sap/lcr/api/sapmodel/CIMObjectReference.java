/*
 * Stand-in for the client of a landscape directory server (CIM model API): a reference to an instance, as an association holds it.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public final class CIMObjectReference {

    private final CIMInstancename name;

    CIMObjectReference(CIMInstancename name) {
        this.name = name;
    }

    CIMInstancename getName() {
        return name;
    }

    public boolean equals(Object other) {
        return other instanceof CIMObjectReference
            && name.equals(((CIMObjectReference) other).name);
    }

    public int hashCode() {
        return name.hashCode();
    }
}
