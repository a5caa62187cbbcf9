package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.repo.DevelopmentComponent;

/**
 * This class implements an interface for development components.
 */
class DevelopmentComponentImpl implements DevelopmentComponentIF {

    /* *************************************************************************
     * Instance fields
     * *************************************************************************
     */

    private final String name;
    private final String vendor;
    private final String location;
    private final String count;
    private final String stringRep;

    /* *************************************************************************
     * Constructor
     * *************************************************************************
     */

    /**
     * Constructor.
     * 
     * @param devComp
     *            development component from the repository
     */
    DevelopmentComponentImpl(DevelopmentComponent devComp) {
        // All values are captured when the object is built, and toString() is computed up front.
        // getCount() must not return null.
        this.name = devComp.getName();
        this.vendor = devComp.getVendor();
        this.location = devComp.getLocation();
        this.count = devComp.getCount().toString();
        // Example: name "a", vendor "v", location "l" and count 3 give the string "development
        // component 'a'/'v'/'l'/'3'".
        this.stringRep = "development component '"
                         + this.name
                         + "'/'"
                         + this.vendor 
                         + "'/'"
                         + this.location
                         + "'/'"
                         + this.count
                         + "'";
    }

    /* *************************************************************************
     * Instance methods
     * *************************************************************************
     */

    /**
     * Returns the name of the development component.
     */
    public String getName() {
        return this.name;
    }
	
	/**
	 * Returns the vendor of the development component.
	 */
	public String getVendor() {
		return this.vendor;
	}

	/**
	 * Returns the location of the development component.
	 */
	public String getLocation() {
		return this.location;
	}

	/**
	 * Returns the count of the development component.
	 */
	public String getCount() {
		return this.count;
	}

	/**
	 * String representation of this development component. It consists of
	 * name, vendor, location and count of the development component.
	 * 
	 * @return String description of this development component
	 */
	public String toString() {
		return this.stringRep;
	}
}
