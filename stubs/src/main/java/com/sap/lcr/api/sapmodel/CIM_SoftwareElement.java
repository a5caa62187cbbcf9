/*
 * Stand-in for the client of a landscape directory server (CIM model API): a software element with a version and an identification code (a checksum).
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public interface CIM_SoftwareElement extends CIM_ManagedSystemElement {

    String getVersion();

    void setIdentificationCode(String code);

    String getIdentificationCode();
}
