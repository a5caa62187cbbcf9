/*
 * Stand-in for the client of a landscape directory server (CIM model API): the base of the software element classes: name, vendor, version and element type id
 * given when created, caption and identification code set later.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


abstract class JavaCIMObject implements CIM_SoftwareElement, SAP_ManagedType {

    private final CIMInstancename instanceName;

    private final String elementTypeID;

    private final String name;

    private final String vendor;

    private final String version;

    private String caption = null;

    private String identificationCode = null;

    /**
     * @param keys the values that name the instance
     */
    JavaCIMObject(String elementTypeID, String name, String vendor, String version, Object[] keys) {
        this.instanceName = new CIMInstancename(getClass().getName().substring(
            getClass().getName().lastIndexOf('.') + 1), keys);
        this.elementTypeID = elementTypeID;
        this.name = name;
        this.vendor = vendor;
        this.version = version;
    }

    public CIMInstancename toCIMInstancename() {
        return instanceName;
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    public String getVersion() {
        return version;
    }

    public String getElementTypeID() {
        return elementTypeID;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setIdentificationCode(String code) {
        this.identificationCode = code;
    }

    public String getIdentificationCode() {
        return identificationCode;
    }
}
