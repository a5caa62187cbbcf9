package com.sap.sdm.ant.api;

/**
 * Manifest entry attribute.
 */
public interface AttributeIF {

	/**
	 * Set the name of the attribute.
	 * 
	 * @param name
	 *            the name to set
	 */
	public abstract void setName(String name);

	/**
	 * Set the value of the attribute.
	 * 
	 * @param value
	 *            the value to set
	 */
	public abstract void setValue(String value);

}
