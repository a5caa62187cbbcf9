/*
 * Stand-in for the client of a landscape directory server (CIM model API): the accessor of the SAP_DevelopmentComponent instances.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


import com.sap.lcr.api.cimclient.CIMClientHandle;

public class SAP_DevelopmentComponentAccessor extends JavaCIMObjectAccessor {

    public SAP_DevelopmentComponentAccessor(CIMClientHandle client) {
        super(client);
    }
}
