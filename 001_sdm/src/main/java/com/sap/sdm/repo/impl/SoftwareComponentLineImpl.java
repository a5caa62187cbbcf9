package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.SoftwareComponentLine;

/**
 * Implementation class for SoftwareComponentLine
 */
final class SoftwareComponentLineImpl implements SoftwareComponentLine {

    /*********************** Members ******************************/

    private final String name;
    private final String vendor;
    private final int hashCode;
    private final String stringRep;
	
    /*********************** Methods ******************************/

    /**
     * Constructor for SoftwareComponentLineImpl.
     * 
     * @param name must not be <i>null</i>
     * @param vendor must not be <i>null</i>
     */
    SoftwareComponentLineImpl(String name, String vendor) {
        this.name = name;
        this.vendor = vendor;
        
        // Null name or vendor throws NullPointerException here. Hash is fixed at construction,
        // which is sound because both fields are final.
        this.hashCode = 17 + 53 * getName().hashCode() + 53 * 53 * getVendor().hashCode();

        this.stringRep = "software component line '" + name + "', '" + vendor + "'";
    }

    // see SoftwareComponentLine
    public String getName() {
	return name;
    }

    // see SoftwareComponentLine
    public String getVendor() {
	return vendor;
    }
	
    // see the Object class
    public boolean equals(Object other) {
    	SoftwareComponentLine otherSCL;

        // same instance -> equal
        if( this == other )
            return true;

        // no Class cast Exception on later getVendor() or getName() when this is not:
        if( other == null || !other.getClass().equals( getClass() )  )
            return false;

    	otherSCL = (SoftwareComponentLine)other;

        if( !getName().equals( otherSCL.getName() ) )
            return false;

        if( !getVendor().equals( otherSCL.getVendor() ) )
            return false;

    	return true;
    }

    // see the Object class
    public int hashCode() {
    	return hashCode;
    }

    // see the Object class
    public String toString() {
	return stringRep;
    }
}
