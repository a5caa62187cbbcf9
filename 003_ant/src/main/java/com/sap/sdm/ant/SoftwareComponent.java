/*
 * Holds the identity of a software component as strings that are all null until set. Name, PPMS
 * number and vendor have public setters, while counter and location can be set only from within
 * the package; ProjectInfo writes the counter shortened to its leading parts.
 */
package com.sap.sdm.ant;

public class SoftwareComponent {

    private String ppmsnumber = null;
    private String vendor = null;
    private String name = null;
    private String counter = null;
    private String location = null; // the path of the sc in the sda

    public void setName(String _name) {
        name = _name;
    }

    public void setPpmsnumber(String _ppmsnumber) {
        ppmsnumber = _ppmsnumber;
    }

    public void setVendor(String _vendor) {
        vendor = _vendor;
    }

    void setCounter(String _counter) {
        counter = _counter;
    }

    void setLocation(String _location) {
        location = _location;
    }

    String getPpmsnumber() {
        return ppmsnumber;
    }

    String getName() {
        return name;
    }

    String getCounter() {
        return counter;
    }

    String getVendor() {
        return vendor;
    }

    String getLocation() {
        return location;
    }

}
