/*
 * Stand-in for the client of a landscape directory server (CIM model API): a support package of a software component.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public class SAP_SupportPackage extends JavaCIMObject {

    SAP_SupportPackage(String elementTypeID, String name, String vendor, String version) {
        super(elementTypeID, name, vendor, version,
            new Object[] { elementTypeID, name, vendor, version });
    }
}
