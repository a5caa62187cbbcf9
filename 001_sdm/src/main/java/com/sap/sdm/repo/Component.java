package com.sap.sdm.repo;

import com.sap.sdm.util.version.Version;

/**
 * Interface for a SDM repository component.
 * 
 */
public interface Component {

	/**
	 * The component line used to classify the component.
	 * @return the component line 
	 */
	ComponentLine getComponentLine();
	
	/**
	 * The name of the component.
	 * @return the name
	 */
	String getName();
	
	/**
	 * The vendor of the component.
	 * @return the vendor
	 */
	String getVendor();
	
	/**
	 * The location that identifies the component archive
	 * of the component.
	 * @return the location
	 */		
	String getLocation();

	/**
	 * Returns the version of the component.
	 * @return the version
	 */		
	Version getCount();
	
	/**
	 * Tells the component to admit a visitor.
	 * @param cV the visitor
	 */
	public void accept(ComponentVisitor cV);
	
	/**
	 * Checks to see if another component is of the same 
	 * component line.
	 * @param c a component
	 * @return true, if component lines of <code>c</code> and <code>this</code> have the
	 * same component line(vendor and name)
	 */	
	public boolean isSameComponentLine(Component c);

	/**
	 * Checks to see if another component is of the same 
	 * component line.
	 * @param c a component
	 * @return true, if <code>c</code> and <code>this</code> has the
	 * same component line (vendor and name) and component type
	 */	
	public boolean isComparable(Component c);
	
	/**
	 * Tells whether this component is higher than the argument.
	 * This concept may only apply for comparable components.
	 * 
	 * @param c the component to compare with
	 * @return true, if <code>this</code> is higher than <code>c</code>
	 */	
	public boolean isHigherThan(Component c);	
	
	/**
	 * Checks to see if another component is identical
	 * to this component.
	 * Identical means: same type, same version, same location,
	 * same component line.
	 * @param c the component to compare with
	 * @return true, if identical components
	 */	
	public boolean isSameComponent(Component c);	

	/**
	 * @return a printable string representation of this object
	 */	
	public String toString();

	/**
	 * Returns an identifier with the following format
	 * <code>vendor#compname#version</code> that can be used for comparison of versions and checking for uniqueness
	 * in containers such as  <code>java.util.Set</code>. 
	 * @return the id
	 */		
	public String getID();
	
}
