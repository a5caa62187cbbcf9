package com.sap.sdm.repo;

/**
 * A dependency is either a managed dependency or an external dependency.
 * A managed dependency is a dependency to a development component.
 * An external dependency is a dependency to an
 * object outside the scope of SDM. The vendor and name
 * attribute define the identify of the dependency
 * 
 */
public interface Dependency {

	/**
	 * Returns the ID of the dependency.
	 *
	 * @return      the name of the dependency
	 */
	String getName();

	/**
	 * Returns the vendor of the dependency.
	 *
	 * @return      the vendor of the dependency
	 */
	String getVendor();
	
	/**
	 * Checks to see whether this dependency
	 * is resolvable by a component.
	 *
	 *@param c the component to check with
	 *@return true if resolvable
	 */
	boolean isResolvableBy(Component c);

	/**
	 * Compares two dependencies for equality.
	 *
	 *@param o the object to compare with
	 * 
	 *@return true if the dependencies are exactly the same
	 */
	public boolean equals(Object o);
	
	/**
	 * toString
	 *
	 *@return a printable string representation of this object
	 */
	public String toString();
	
}
