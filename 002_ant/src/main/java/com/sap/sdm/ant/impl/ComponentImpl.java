package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.ComponentIF;

/**
 * Plain holder of component keys; every field stays null until its setter runs, and the getters
 * return null for unset values.
 */
class ComponentImpl implements ComponentIF {
    /**
     * Name, counter and vendor are the key values written as keyname, keycounter and keyvendor in
     * dependency attributes.
     */
    private String name           = null;
    private String dcname         = null;
    private String vendor         = null;
    private String location       = null;
    private String provider       = null;
    private String counter        = null;
    private String scname         = null;
    private String scvendor       = null;
    /**
     * The specification fields and the implementation vendor are written only in the 6.20
     * dependency format.
     */
    private String specificationname = null;
    private String specificationvendor = null;
    private String specificationversion = null;
    private String implvendor = null;

    /*
     * public methods implementing ComponentIF
     */

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setSpecificationname(String specificationname) {
        // The value is stored as given, with no null check or trimming.
        this.specificationname = specificationname;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setSpecificationvendor(String specificationvendor) {
        this.specificationvendor = specificationvendor;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setSpecificationversion(String specificationversion) {
        this.specificationversion = specificationversion;
    }

    /**
     * get specification title
     */
    String getSpecificationname() {
        return this.specificationname;
    }

    /**
     * get specification vendor
     */
    String getSpecificationvendor() {
        return this.specificationvendor;
    }

    /**
     * get specification version string
     */
    String getSpecificationversion() {
        return this.specificationversion;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setImplvendor(String implvendor) {
        this.implvendor = implvendor;
    }

    /**
     * get implementation vendor
     */
    String getImplvendor() {
        return this.implvendor;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setName( String name ) {
        // In the 6.20 format this value is written as Implementation-Title.
        this.name = name;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setDcname( String name ) {
        this.dcname = name;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setVendor( String vendor ) {
        // In the 6.20 format this value is written as Implementation-Vendor-Id.
        this.vendor = vendor;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setCounter( String counter ) {
        // In the 6.20 format this value is written as Implementation-Version; the parser fills it
        // from keycounter.
        this.counter = counter;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setLocation( String location ) {
        this.location = location;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setProvider( String provider ) {
        this.provider = provider;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setScname( String name ) {
        // The software component name and vendor are kept here but are not used by the dependency
        // string builders.
        this.scname = name;
    }

    /**
     * @see com.sap.sdm.ant.api.ComponentIF
     */
    public void setScvendor( String vendor ) {
        this.scvendor = vendor;
    }

    /*
     * general access methods
     */

    /**
     * get name of component
     */
    String getName() {
        return this.name;
    }

    /**
     * get name of development component
     */
    String getDcname() {
        return this.dcname;
    }

    /**
     * get vendor name of component
     */
    String getVendor() {
        return this.vendor;
    }

    /**
     * get name of the software component containing this
     * component
     */
    String getScname() {
        return this.scname;
    }

    /**
     * get vendor name of the software component containing this
     * component
     */
    String getScvendor() {
        return this.scvendor;
    }

    /**
     * get name of location the component is located at.
     */
    String getLocation() {
        return this.location;
    }

    /**
     * get name of a provider or group of providers
     * for the component
     */
    String getProvider() {
        return this.provider;
    }

    /**
     * get counter string reflecting version
     * of the component
     */
    String getCounter() {
        return this.counter;
    }
}
