package com.sap.sdm.ant.api;

/**
 * Manifest entry.
 */
public interface EntryIF {

	/**
	 * Set the name of the entry.
	 * 
	 * @param name
	 *            the name of the entry
	 */
	public abstract void setName(String name);

	/**
	 * Create attribute for this entry.
	 * 
	 * @return the new created attribute
	 */
	public abstract AttributeIF createAttribute();

}
