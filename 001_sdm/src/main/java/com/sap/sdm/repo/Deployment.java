package com.sap.sdm.repo;

/**
 * Interface for a SDM deployment. A deployment is a the fact that an
 * Software Deployment Unit is deployed into a target system.
 * In the SDM repository a deployment is either a SDA Deployment or a
 * SCA deployment.
 * 
 */
public interface Deployment {

	/**
	 * The unique deployment ID.
	 * @return the deployment id
	 */
	public String getDeploymentId();

	/**
	 * The SDU (deployment unit) of that deployment.
	 * @return the associated SDU
	 */
	public Sdu getSdu(); 	
	
	/**
	 * Tells the SDU of that deployment to admit a visitor.
	 * The visitor can call the correct entry point of the visitor
	 * depending on the type of SDU.
	 * @param dv the visitor
	 */
	public void accept(DeploymentVisitor dv);
}
