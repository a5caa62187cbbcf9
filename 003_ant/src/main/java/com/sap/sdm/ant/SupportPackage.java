/*
 * Holds the PPMS number, vendor, name, version and service level of a support package as strings
 * that start as null. Every setter and getter is package-private, so only classes in this package
 * can fill or read it, and no value is checked or converted.
 */
package com.sap.sdm.ant;

public class SupportPackage {

    private String ppmsnumber = null;
    private String vendor = null;
    private String name = null;
    private String version = null;
    private String servicelevel = null;

    void setName(String _name) {
        name = _name;
    }

    void setPpmsnumber(String _ppmsnumber) {
        ppmsnumber = _ppmsnumber;
    }

    void setVendor(String _vendor) {
        vendor = _vendor;
    }

    void setVersion(String _version) {
        version = _version;
    }

    void setServicelevel(String _servicelevel) {
        servicelevel = _servicelevel;
    }

    String getPpmsnumber() {
        return ppmsnumber;
    }

    String getName() {
        return name;
    }

    String getVersion() {
        return version;
    }

    String getServicelevel() {
        return servicelevel;
    }

    String getVendor() {
        return vendor;
    }

}
