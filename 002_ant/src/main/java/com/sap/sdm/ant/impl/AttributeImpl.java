package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.AttributeIF;

/**
 * internal implementation of attribute objects
 * @see com.sap.sdm.ant.api.AttributeIF
 */

class AttributeImpl implements AttributeIF {

    /**
     * Name and value stay null until their setters are called; entry is never null when built
     * through either constructor.
     */
    private String name = null;
    private String value = null;
    private String entry = null;

    /**
     * The argument is the name of the entry section this attribute belongs to, not the attribute
     * name.
     */
    AttributeImpl( String name ) {
        this.entry = name;
    }

    /**
     * An empty entry name marks an attribute that belongs to no named entry section.
     */
    AttributeImpl() {
        this.entry = "";
    }

    /**
     * @see com.sap.sdm.ant.api.AttributeIF
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @see com.sap.sdm.ant.api.AttributeIF
     */
    public void setValue(String value)  {
        this.value = value;
    }

    /**
     * set name of entry section
     */
    void psetEntry( String name ) {
        // Package-private so that only the owning entry can keep this name in step with its own.
        this.entry = name;
    }

    /**
     * get name of attribute
     */
    String getName() {
        return this.name;
    }

    /**
     * get value of attribute
     */
    String getValue() {
        return this.value;
    }

    /**
     * get entry name of attribute
     */
    String getEntry() {
        return this.entry;
    }
}
