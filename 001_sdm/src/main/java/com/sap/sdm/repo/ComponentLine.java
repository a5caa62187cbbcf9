package com.sap.sdm.repo;

/**
 * The interface defines the properties of a component line to uniquely specify a line of components.
 * A component line represents several SAP components that belong to the same category (i.e. have same
 * characteristics.
 * 
 */
public interface ComponentLine {
	/**
	 * Returns the logical name of the component line.
	 * @return the logical name
	 */
	public String getName();
	
	/**
	 * Returns the vendor of the component line.
	 * @return the vendor
	 */
	public String getVendor();
}
