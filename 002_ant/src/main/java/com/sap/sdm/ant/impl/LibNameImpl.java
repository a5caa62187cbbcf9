package com.sap.sdm.ant.impl;

/**
 * Holds a library name set through the public interface.
 */
class LibNameImpl implements com.sap.sdm.ant.api.LibNameIF{

	// Attributs
	private String name = null;

		// Sets the name

    public void setName(String name)
    	{this.name = name;}
    	
    	// Returns the name
    String getName()
    	{return name;}
    
}
