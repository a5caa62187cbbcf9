package com.sap.sdm.ant;

/**
 * Several fields are shared by more than one property: implementation title and short name both
 * write name, implementation vendor id and vendor both write vendor, implementation version and
 * counter both write counter. Whichever setter runs last wins.
 */
public class Component {

    /**
     * Separator for composite dc names; this class never reads it.
     */
    public final static String DCNAMESEPARATOR = "+";
    private String name = null;
    private String dcname = null;
    private String vendor = null;
    private String location = null;
    private String counter = null;
    private String scname = null;
    private String scvendor = null;
    private String specificationname = null;
    private String specificationvendor = null;
    private String specificationversion = null;
    private String implvendor = null;

    /**
     *  the name of the dc specifiaction
     *
     * @param  specificationname
     */
    public void setSpecificationname(String specificationname) {
	this.specificationname = specificationname;
    }

    /**
     *  the name of the dc specifiaction
     *
     * @param  specificationname
     */
    public void setSpecificationtitle(String specificationname) {
	// Alias of setSpecificationname, so the build file may spell the attribute either way; both
	// write the same field.
	this.specificationname = specificationname;
    }

    /**
     *  the vendor of the dc specifiaction
     *
     * @param  specificationvendor
     */
    public void setSpecificationvendor(String specificationvendor) {
	this.specificationvendor = specificationvendor;
    }

    /**
     *  the version of the dc specifiaction
     *
     * @param  specificationversion
     */
    public void setSpecificationversion(String specificationversion) {
	this.specificationversion = specificationversion;
    }

    /**
     *  the title of the dc implementation
     *
     * @param  impltitle
     */
    public void setImpltitle(String impltitle) {
	// Shares the name field with setName, so a later setName overwrites the implementation title
	// and the reverse.
	name = impltitle;
    }

    /**
     *  the title of the dc implementation
     *
     * @param  impltitle
     */
    public void setImplementationtitle(String impltitle) {
	name = impltitle;
    }

    /**
     *  the name of the dc specifiaction
     *
     * @return    the name of the dc specifiaction
     */
    String getSpecificationname() {
	return specificationname;
    }

    /**
     *  the vendor of the dc specifiaction
     *
     * @return    the vendor of the dc specifiaction
     */
    String getSpecificationvendor() {
	return specificationvendor;
    }

    /**
     *  the version of the dc specifiaction
     *
     * @return    the version of the dc specifiaction
     */
    String getSpecificationversion() {
	return specificationversion;
    }

    /**
     *  the title of the dc implementation
     *
     * @return    the title of the dc implementation
     */
    String getImpltitle() {
	// Returns the same field as getName.
	return name;
    }

    /**
     *  the vendor id of the dc implementation
     *
     * @return    the vendor id of the dc implementation
     */
    String getImplvendorid() {
	// Returns the same field as getVendor, so setVendor also changes the implementation vendor id.
	return vendor;
    }

    /**
     *  the vendor of the dc implementation
     *
     * @return    the vendor of the dc implementation
     */
    String getImplvendor() {
	return implvendor;
    }

    /**
     *  the version of the dc implementation
     *
     * @return    the version of the dc implementation
     */
    String getImplversion() {
	// Returns the same field as getCounter; the implementation version and the build counter
	// cannot differ.
	return counter;
    }

    /**
     *  the vendor id of the dc implementation
     *
     * @param  implvendorid
     */
    public void setImplvendorid(String implvendorid) {
	// Writes the vendor field, the same one setVendor and psetImplvendorid write.
	vendor = implvendorid;
    }

    /**
     *  the vendor id of the dc implementation
     *
     * @param  implvendorid
     */
    public void setImplementationvendorid(String implvendorid) {
	vendor = implvendorid;
    }

    /**
     *  the vendor of the dc implementation
     *
     * @param  implvendor
     */
    public void setImplvendor(String implvendor) {
	this.implvendor = implvendor;
    }

    /**
     *  the version of the dc implementation
     *
     * @param  implversion
     */
    public void setImplversion(String implversion) {
	// Writes the counter field, the same one setCounter and psetImplversion write.
	counter = implversion;
    }

    /**
     *  the version of the dc implementation
     *
     * @param  implversion
     */
    public void setImplementationversion(String implversion) {
	counter = implversion;
    }

    /**
     *  the short name of the dc
     *
     * @param  name
     */
    public void setName(String name) {
	// Also replaces the implementation title, since both use the name field.
	this.name = name;
    }

    /**
     *  the unique dcname of the dc
     *
     * @param  dcname
     */
    public void setDcname(String dcname) {
	this.dcname = dcname;
    }

    /**
     *  the vendor of the dc
     *
     * @param  vendor
     */
    public void setVendor(String vendor) {
	this.vendor = vendor;
    }

    /**
     *  the counter / buildnumber of the dc
     *
     * @param  counter
     */
    public void setCounter(String counter) {
	// Also replaces the implementation version.
	this.counter = counter;
    }

    /**
     *  the location of the dc
     *
     * @param  location
     */
    public void setLocation(String location) {
	this.location = location;
    }

    /**
     *  the short name of the parent sc
     *
     * @param  scname
     */
    public void setScname(String scname) {
	this.scname = scname;
    }

    /**
     *  the vendor of the parent sc
     *
     * @param  scvendor
     */
    public void setScvendor(String scvendor) {
	this.scvendor = scvendor;
    }

    /**
     *  the short name of the dc
     *
     * @return    the short name of the dc
     */
    String getName() {
	return name;
    }

    /**
     *  the unique dcname of the dc
     *
     * @return    the unique dcname of the dc
     */
    String getDcname() {
	return dcname;
    }

    /**
     *  the vendor of the dc
     *
     * @return    the vendor of the dc
     */
    String getVendor() {
	return vendor;
    }

    /**
     *  the short name of the parent sc
     *
     * @return    the short name of the parent sc
     */
    String getScname() {
	return scname;
    }

    /**
     *  the vendor of the parent sc
     *
     * @return    the vendor of the parent sc
     */
    String getScvendor() {
	return scvendor;
    }

    /**
     *  the location of the dc
     *
     * @return    the location of the dc
     */
    String getLocation() {
	return location;
    }

    /**
     *  the counter / buildnumber of the dc
     *
     * @return    the counter / buildnumber of the dc
     */
    String getCounter() {
	return counter;
    }

    /**
     *  the vendor id of the dc implementation
     *
     * @param  implvendorid
     */
    void psetImplvendorid(String implvendorid) {
	// Package-private twin of setImplvendorid with the same effect.
	vendor = implvendorid;
    }

    /**
     *  the vendor of the dc implementation
     *
     * @param  implvendor
     */
    void psetImplvendor(String implvendor) {
	this.implvendor = implvendor;
    }

    /**
     *  the version of the dc implementation
     *
     * @param  implversion
     */
    void psetImplversion(String implversion) {
	// Package-private twin of setImplversion with the same effect.
	counter = implversion;
    }
}
