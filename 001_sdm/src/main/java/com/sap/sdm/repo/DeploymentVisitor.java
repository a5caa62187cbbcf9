package com.sap.sdm.repo;

/**
 * Visitor for deployments.
 * 
 */
public interface DeploymentVisitor {
	
	/**
	 * Visitor entry point.
	 * @param sdaDepl the SDA deployment
	 */
	public void visit(SdaDeployment sdaDepl);
	
	/**
	 * Visitor entry point.
	 * @param scaDepl the SCA deployment
	 */
	public void visit(ScaDeployment scaDepl);
}
