package com.sap.sdm.repo;

/**
 * Visitor for components.
 * 
 */
public interface ComponentVisitor {

	/**
	 * Visitor entry point for development component (type).
	 * @param dc the development component
	 */
	public void visit(DevelopmentComponent dc);
	
	/**
	 * Visitor entry point for software component (type).
	 * @param sc the software component
	 */
	public void visit(SoftwareComponent sc);
}
