/*
 * Stand-in for the client of a landscape directory server (CIM model API): the association of a development component patch (antecedent) with a built
 * archive (dependent).
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public class SAP_BuiltSoftwareDeliveryFileType extends CIMAssociation {

    public SAP_BuiltSoftwareDeliveryFileType(CIMObjectReference antecedent,
                                             CIMObjectReference dependent) {
        super(antecedent, dependent);
    }
}
