/*
 * Stand-in for the client of a landscape directory server (CIM model API): a software component (PPMS number, name, vendor, release).
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public class SAP_SoftwareComponent extends JavaCIMObject {

    public SAP_SoftwareComponent(String elementTypeID, String name, String vendor, String version) {
        super(elementTypeID, name, vendor, version,
            new Object[] { elementTypeID, name, vendor, version });
    }
}
