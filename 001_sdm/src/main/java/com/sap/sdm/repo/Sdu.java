package com.sap.sdm.repo;

/**
 * SDM deployment unit.
 * 
 */
public interface Sdu {
	
	/**
	 * Returns the component of the deployment unit.
	 * 
	 * @return the component
	 */
	public Component getComponent();

	/**
	 * Allows a visitor to operate on this deployment unit.
	 * @param dv the visitor
	 */
	public void accept(SduVisitor dv);
}
