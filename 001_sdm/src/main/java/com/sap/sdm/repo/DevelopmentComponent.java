package com.sap.sdm.repo;

/**
 * Interface for a SDM repository development component.
 * 
 */
public interface DevelopmentComponent extends Component {		
		
	/**
	 * Checks to see if another component is of the same 
	 * component line.
	 * @param c a component
	 * @return true, if the component line of <code>c</code> is of the same type as this components,
	 * i.e. SoftwareComponent or DevelopmentComponent, and that they have the same
	 * component line type (SoftwareComponentLine or DevelopmentComponentLine) and component line (vendor and name)
	 */	
	public boolean isComparable(Component c);
	
	/**
	 * Checks to see if another component is identical
	 * to this component.
	 * Identical means: same type, same version, same 
	 * component line.
	 * Two identical components have the same location.
	 * @param c the component to compare with
	 * @return true if identical components
	 */	
	public boolean isSameComponent(Component c);

	/**
	 * @param o the object to compare with
	 * 
	 * @return true if the components are exactly the same, more specifically: same type, same version, same 
	 * component line, same location (if set).
	 */	
	public boolean equals(Object o);
	
	/**
	 * Returns an identifier with the following format
	 * <code>DEV_DevelopmentComponentLine#vendor#compname#version</code>.
	 * that can be used for comparison of versions and checking for uniqueness
	 * in containers such as  <code>java.util.Set</code>. 
	 * @return the id
	 */	
	public String getID();
}
