package com.sap.sdm.ant.api;

/**
 * Dependency entry.
 */
public interface DependencyIF {

	/**
	 * Create a Component within this Dependency.
	 * 
	 * @return the new created component
	 */
	public ComponentIF createComponent();

	/**
	 * Set the name of the dependency.
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name);

	/**
	 * Set the vendor of the dependency.
	 * 
	 * @param vendor
	 *            the vendor to set
	 */
	public void setVendor(String vendor);

	/**
	 * Set the counter of the dependency.
	 * 
	 * @param counter
	 *            the counter to set
	 */
	public void setCounter(String counter);
}
