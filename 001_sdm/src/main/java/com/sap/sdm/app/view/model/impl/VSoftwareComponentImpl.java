package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VComponentVisitor;
import com.sap.sdm.app.view.model.VSoftwareComponent;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;
import com.sap.sdm.util.version.Version;

/**
 * Component whose string form is fixed when built, from name, vendor, location and counter.
 */
final class VSoftwareComponentImpl extends VComponentImpl 
							       implements VSoftwareComponent,
							                  CacheableNoArgMethods {

	private final String stringRep;
	
    VSoftwareComponentImpl(String name,
		       String vendor,
		       String location,
		       Version counter,
		       String ID) { 
		super(name, vendor, location, counter, ID);
		// Example: name a, vendor b, location c, counter 1 gives "SC( a, b, c, 1)".
		this.stringRep = new StringBuffer().append("SC( ").
		                 append(name).append(", ").append(vendor).append(", ").
		                 append(location).append(", ").append(counter).append(")").
		                 toString();
    }
    
    /**
     * @return true if the other object has the same class and is equal as a component
     */
    public boolean equals(Object _other) {
        if(this == _other) return true;
        if(_other == null) return false;
        // An exact class match is needed, so subclasses or other component kinds are never equal.
        if(!getClass().equals(_other.getClass())) return false;
        return super.equals(_other);
    }
    
    /**
     * @return the hashCode of the id
     */
    public int hashCode() {
        // Hashes only the ID; it stays consistent only while equal components share an ID.
        return getID().hashCode(); 
    }
    
    /**
	 * Accept the visitor.
	 * @param visitor the component visitor
	 */
	public void accept(VComponentVisitor visitor) {
		visitor.visitSC(this);
	}
	
	/**
	 * Returns a string representation.
	 * @return a string representation
	 */
	public String toString() {
		return stringRep;
	}
}
