package com.sap.sdm.repo;

/**
 * Sdu visitor
 * 
 */
public interface SduVisitor {
	
	/**
	 * SDA visitor entry point
	 * @param sda the SDA
	 */
	public void visit(Sda sda);
	
	/**
	 * SCA visitor entry point
	 * @param sca the SCA
	 */
	public void visit(Sca sca);
}
