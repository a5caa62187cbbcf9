package com.sap.sdm.ant;

import com.sap.sdm.ant.api.AttributeIF;

/**
 * Holds one manifest attribute (name and value) together with the zip entry it belongs to; an
 * empty entry name addresses the main manifest section.
 */
public class Attribute implements AttributeIF {

    private String name = null;
    private String value = null;
    private String entry = null;

    /**
     *  constructor for Attribute pattern
     *
     * @param  entry the name of the zipentry where the attributes should be set
     */
    public Attribute(String entry) {
	this.entry = entry;
    }

    /**
     *  constructor for Attribute entry to set the default attributes of the manifest
     */
    public Attribute() {
	// The no-argument form targets the main manifest section, so the entry is never null here,
	// unlike the other constructor which stores whatever it is given.
	this.entry = new String("");
    }

    /**
     *  the attribute name
     *
     * @param  name the attribute name
     */
    public void setName(String name) {
	this.name = name;
    }

    /**
     *  the attribute value
     *
     * @param  value the attribute value
     */
    public void setValue(String value) {
	this.value = value;
    }

    /**
     *  set the name of the zipentry
     *
     * @param  entry the name of the zipentry where the attributes should be set
     */
    void psetEntry(String entry) {
	this.entry = entry;
    }

    /**
     *  get the attribute name
     *
     * @return    the attribute name
     */
    String getName() {
	return name;
    }

    /**
     *  get the attribute value
     *
     * @return    the attribute value
     */
    String getValue() {
	return value;
    }

    /**
     *  get the name of the zipentry
     *
     * @return    the name of the zipentry where the attributes should be set
     */
    String getEntry() {
	return entry;
    }
}
