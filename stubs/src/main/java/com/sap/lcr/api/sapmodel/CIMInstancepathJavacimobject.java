/*
 * Stand-in for the client of a landscape directory server (CIM model API): an instance found by an associators query.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public final class CIMInstancepathJavacimobject {

    private final Object object;

    CIMInstancepathJavacimobject(Object object) {
        this.object = object;
    }

    public Object getJavaCIMObject() {
        return object;
    }
}
