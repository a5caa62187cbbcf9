/*
 * Holds the attribute, value and entry strings of one manifest entry; public setters fill them and
 * the package getters read them back unchanged, with null for unset values.
 */
package com.sap.sdm.ant.impl;

class MFEntryImpl implements com.sap.sdm.ant.api.MFEntryIF{

	// Attributs
    private String attribute = null;
    private String value = null;
    private String entry = null;
	
	// Public Setter
    public void setAttribute(String attribute) 
    	{this.attribute = attribute;}
    public void setValue(String value) 
    	{this.value = value;}
	public void setEntry(String entry)
		{this.entry = entry;}
    	
	// Getter
	String getAttribute(){return attribute;}
	String getValue(){return value;}
	String getEntry(){return entry;}
    
}
