package com.sap.sdm.repo;

/**
 * Manages the locations of components. The location is uniquely assigned a component, i.e. a string 
 * representation that uniquely identifies the component archive of the component.
 * 
 */
public interface ComponentLocationManager {
	/**
	 * Assigns a location to a component.
	 * 
	 * @param c        the component
	 * @param newLoc   the new location
	 */
	public void setLocation(Component c, String newLoc);
	
	/**
	 * Returns the location of a component relative to the root location. 
	 * @param c        the component
	 * @return  the relative location 
	 */
	public String getRelativeLocation(Component c);
	
	/**
	 * Returns the absolute location of a component. 
	 * @param c        the component
	 * @return  the absolute location 
	 */
	public String getAbsoluteLocation(Component c);
	
	/**
	 * Removes the location of a component from this object.
	 * 
	 * @param c       the component
	 */
	public void removeLocation(Component c);
}
