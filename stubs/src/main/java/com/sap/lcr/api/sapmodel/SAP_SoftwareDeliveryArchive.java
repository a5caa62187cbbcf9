/*
 * Stand-in for the client of a landscape directory server (CIM model API): an archive delivering software.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public class SAP_SoftwareDeliveryArchive extends JavaCIMObject {

    SAP_SoftwareDeliveryArchive(String elementTypeID, String name, String vendor, String version) {
        super(elementTypeID, name, vendor, version,
            new Object[] { elementTypeID, name, vendor, version });
    }
}
