/*
 * Stand-in for the client of a landscape directory server (CIM model API): a built archive of a development component, with the path it was built to.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


public class SAP_BuiltSoftwareDeliveryFile extends JavaCIMObject {

    private String buildPath = null;

    public SAP_BuiltSoftwareDeliveryFile(String name, String elementTypeID, short state,
                                         short targetOperatingSystem, String version) {
        super(elementTypeID, name, null, version, new Object[] { name, elementTypeID,
            new Short(state), new Short(targetOperatingSystem), version });
    }

    public void setBuildPath(String buildPath) {
        this.buildPath = buildPath;
    }

    public String getBuildPath() {
        return buildPath;
    }
}
