package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.ComponentLine;
import com.sap.sdm.repo.ComponentVisitor;
import com.sap.sdm.repo.SoftwareComponent;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.version.Version;
import com.sap.sdm.util.version.VersionFactory;

import java.util.StringTokenizer;

final class SoftwareComponentImpl
    extends ComponentImpl
    implements SoftwareComponent {

    private static final Logger log = Logger.getLogger();

    /**
     * Every ID of this kind starts with this prefix; fields follow separated by "%%".
     */
    private static final String COMP_TYPE_ID = "SC%%";
    private static final String ID_SEP = "%%";

    /************************ Members ************************/

    private final ComponentLine componentLine;

    private final String stringRep;

    private final String id;

    /************************ Methods ************************/

    /**
     * Returns True if the given component ID represents 
     * this specific SoftwareComponent implementation
     * 
     * @param componentID the component's id 
     */
    static boolean accepts(String componentID) {
	if (componentID == null)
	    return false;
	    
	return componentID.startsWith(COMP_TYPE_ID);
    }//accepts
	
    /**
     * Creates and returns a software component from its ID.
     * 
     * @param componentID the component's id
     * @throws IllegalArgumentException if the componentID cannot be parsed 
     */
    static SoftwareComponent createFromID(String componentID) {
	if (!accepts(componentID)) {
	    String errText = "SoftwareComponentImpl.createFromID: Don't accept ID " + componentID;
	    log.fatal(errText);
	    throw new IllegalArgumentException(errText);
	}//if

	// Parse the componentID string
	String strippedID = componentID.substring(COMP_TYPE_ID.length());
	// StringTokenizer treats each '%' as a delimiter and skips empty tokens, so no field may
	// contain '%'; name, vendor, location and count are read in that order.
	StringTokenizer stringTokenizer = new StringTokenizer(strippedID, ID_SEP);
	try {
	    return new SoftwareComponentImpl(
		stringTokenizer.nextToken(), 
		stringTokenizer.nextToken(), 
		stringTokenizer.nextToken(), 
		VersionFactory.createVersion(
		    stringTokenizer.nextToken()));
	} catch (Exception e) {
	    String errText = "SoftwareComponentImpl.createFromID: Bad ID " + componentID;
	    log.fatal(errText);
	    throw new IllegalArgumentException(errText);
	}
    }//createFromID

    /**
     * See the SoftwareComponent interface and Component
     * interface for the description of the constructor's arguments
     */
    SoftwareComponentImpl(
	String name, String vendor, String location, Version count) {

	super(name, vendor, location, count);

	this.componentLine = new SoftwareComponentLineImpl(name, vendor);

	// Trailing separator is part of the ID; createFromID ignores it since empty tokens are
	// skipped.
	this.id = COMP_TYPE_ID + getName()
	    + ID_SEP + getVendor()
	    + ID_SEP + getLocation()
	    + ID_SEP + getCount() + ID_SEP;

	this.stringRep =
	    "software component '" + getName()
	    + "'/'" + getVendor()
	    + "'/'" + getLocation() 
	    + "'/'" + getCount() + "'";
    }//SoftwareComponentImpl

    // See the SoftwareComponent interface
    public ComponentLine getComponentLine() {
        return componentLine;
    }
    
    /* see the SoftwareComponent interface */
    public void accept(ComponentVisitor visitor) {
	paramCheck(visitor, "accept");
	visitor.visit(this);
    }

    /* see the Object class */
    public String toString() {
	return stringRep;
    } //toString

    /* see the SoftwareComponent interface */
    public String getID() {
	return id;
    } //getID

    // see the SoftwareComponent interface
    public boolean isComparable(Component otherComp) {
        paramCheck(otherComp, "isComparable");

        // Never returns false: a different component line throws instead.
        if( ! isSameComponentLine( otherComp ) ) {
            String errText =
                "SoftwareComponentImpl.isComparable(): " +
                "other component " + otherComp + " is " +
                "from different component line than " + this;
            log.fatal(errText);
            throw new
                IllegalArgumentException(errText);
        }

        return true;
    }

    // see the SoftwareComponent interface
    public boolean isSameComponent( Component otherComp ) {
        paramCheck(otherComp, "isSameComponent");

        // isComparable either returns true or throws, so this branch is never reached.
        if( ! isComparable( otherComp ) ) {
            String errText =
                "SoftwareComponentImpl.isSameComponent(): " +
                "other component " + otherComp + "is " +
                "not comparable to " + this;
            log.fatal(errText);
            throw new
                IllegalArgumentException(errText);
        }

        if( ! getLocation().equals( otherComp.getLocation() ) ) {
           return false;
        }

        // Version is compared with isEquivalent, not equals.
        if( ! getCount().isEquivalent( otherComp.getCount() ) ) {
           return false;
        }

        return true;
    }
}//SoftwareComponentImpl
