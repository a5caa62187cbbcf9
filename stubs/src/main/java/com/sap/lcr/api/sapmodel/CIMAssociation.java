/*
 * Stand-in for the client of a landscape directory server (CIM model API): the base of the association classes: two references.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


abstract class CIMAssociation {

    private final CIMObjectReference[] ends;

    private final CIMInstancename instanceName;

    CIMAssociation(CIMObjectReference antecedent, CIMObjectReference dependent) {
        this.ends = new CIMObjectReference[] { antecedent, dependent };
        this.instanceName = new CIMInstancename(getClass().getName().substring(
            getClass().getName().lastIndexOf('.') + 1), ends);
    }

    public CIMInstancename toCIMInstancename() {
        return instanceName;
    }

    /**
     * The name at the other end of the association, or null if the name is at neither end.
     */
    CIMInstancename otherEnd(CIMInstancename name) {
        if (ends[0].getName().equals(name)) {
            return ends[1].getName();
        }
        return ends[1].getName().equals(name) ? ends[0].getName() : null;
    }
}
