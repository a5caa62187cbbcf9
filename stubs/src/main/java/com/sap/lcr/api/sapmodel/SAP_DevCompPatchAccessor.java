/*
 * Stand-in for the client of a landscape directory server (CIM model API): the accessor of the SAP_DevCompPatch instances.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


import com.sap.lcr.api.cimclient.CIMClientHandle;

public class SAP_DevCompPatchAccessor extends JavaCIMObjectAccessor {

    public SAP_DevCompPatchAccessor(CIMClientHandle client) {
        super(client);
    }
}
