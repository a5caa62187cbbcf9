/*
 * Stand-in for the client of a landscape directory server (CIM model API): an element with a name.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public interface CIM_ManagedSystemElement extends CIM_ManagedElement {

    String getName();
}
