package com.sap.sdm.ant.api;

/**
 * Component entry.
 * 
 * <p>
 * implementation class: {@link com.sap.sdm.ant.Component}
 * </p>
 */
public interface ComponentIF {

	/**
	 * Separator for DC names.
	 */
	public static final String DCNAMESEPARATOR = "+";

	/**
	 * Sets the specificationname.
	 * 
	 * @param specificationname
	 *            to be set
	 */
	void setSpecificationname(String specificationname);

	/**
	 * Sets the specificationvendor.
	 * 
	 * @param specificationvendor
	 *            to be set
	 */
	void setSpecificationvendor(String specificationvendor);

	/**
	 * Sets the specificationversion.
	 * 
	 * @param specificationversion
	 *            to be set
	 */
	void setSpecificationversion(String specificationversion);

	/**
	 * Sets the implvendor.
	 * 
	 * @param implvendor
	 *            to be set
	 */
	void setImplvendor(String implvendor);

	/**
	 * Set the name of the component entry.
	 * 
	 * @param name
	 *            the name of the component entry.
	 */
	public abstract void setName(String name);

	/**
	 * Set the dcname of the component entry.
	 * 
	 * @param dcname
	 *            the dcname of the component entry
	 */
	public abstract void setDcname(String dcname);

	/**
	 * Set the vendor of the component entry.
	 * 
	 * @param vendor
	 *            the vendor of the component entry
	 */
	public abstract void setVendor(String vendor);

	/**
	 * Set the counter of the component entry.
	 * 
	 * @param counter
	 *            the counter of the component entry
	 */
	public abstract void setCounter(String counter);

	/**
	 * Set the location of the component entry.
	 * 
	 * @param location
	 *            the location of the component entry
	 */
	public abstract void setLocation(String location);

	/**
	 * Set the provider of the component entry.
	 * 
	 * @param provider
	 *            the provider of the component entry
	 */
	public abstract void setProvider(String provider);

	/**
	 * Set the softwarecomponent name of the software component entry.
	 * 
	 * @param scname
	 *            the softwarecomponent name of the software component entry
	 */
	public abstract void setScname(String scname);

	/**
	 * Set the softwarecomponent vendor of the software component entry.
	 * 
	 * @param scvendor
	 *            the softwarecomponent vendor of the software component entry
	 */
	public abstract void setScvendor(String scvendor);

}
