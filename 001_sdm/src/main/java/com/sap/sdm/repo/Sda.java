package com.sap.sdm.repo;

/**
 * Interface for a SDM repository Software Deployment Archive (SDA).
 * 
 */
public interface Sda extends Sdu {

	/**
	 * @return the development component
	 */
	public DevelopmentComponent getDevelopmentComponent();
	
	/**
	 * @return the array of dependencies this SDA requires
	 */
	public Dependency[] getDependencyArr();
	
	/**
	 * @return the software type ID or null if not set
	 */
	public String getSoftwareTypeId();
}
