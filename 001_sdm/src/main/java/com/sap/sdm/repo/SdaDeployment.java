package com.sap.sdm.repo;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;

/**
 * Interface for a SDM software deployment archive deployment.
 * 
 */
public interface SdaDeployment extends Deployment {
	
	/**
	 * @return the target system
	 */
	public TargetSystem getTargetSystem();

	/**
	 * @return the SDA
	 */
	public Sda getSda();
		
	/**
	 * @return the array of dependency resolutions
	 */
	public DependencyResolution[] getDependencyResolutionArr();
	
	/**
	 * Sets the supplement of this deployment.
	 * @param supplement the supplement for this deployment
	 */
	public void setDeploymentSupplement(DeploymentSupplementIF supplement);
	
	/**
	 * Returns the deployment supplement that may have been
	 * added to this deployment.
	 * @return the deployment supplement, null if none was set
	 */
	public DeploymentSupplementIF getDeploymentSupplement();
}
