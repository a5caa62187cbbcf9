package com.sap.sdm.repo;

/**
 * A SCA or software component archive represents and contains a bundle
 * of files defined as a software component.
 * 
 */
public interface Sca extends Sdu {
	
	/**
	 * @return the software component
	 */
	public SoftwareComponent getSoftwareComponent();
	
}
