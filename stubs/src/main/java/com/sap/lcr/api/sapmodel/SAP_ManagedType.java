/*
 * Stand-in for the client of a landscape directory server (CIM model API): a type with vendor, version and element type id.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public interface SAP_ManagedType {

    String getVendor();

    String getVersion();

    String getElementTypeID();
}
