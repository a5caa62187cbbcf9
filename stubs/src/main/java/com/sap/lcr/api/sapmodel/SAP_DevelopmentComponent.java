/*
 * Stand-in for the client of a landscape directory server (CIM model API): a development component (element type id, name, vendor, release).
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public class SAP_DevelopmentComponent extends JavaCIMObject {

    public SAP_DevelopmentComponent(String elementTypeID, String name, String vendor, String version) {
        super(elementTypeID, name, vendor, version,
            new Object[] { elementTypeID, name, vendor, version });
    }
}
