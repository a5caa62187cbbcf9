package com.sap.sdm.repo;

/**
 * SCA deployment.
 * 
 */
public interface ScaDeployment extends Deployment {
	
	/**
	 * @return the SCA
	 */
	public Sca getSca();

}
