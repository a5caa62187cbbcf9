package com.sap.sdm.repo;

import java.util.Set;

/**
 * Container to store deployment units.
 * 
 */
public interface SduContainer {
	/**
	 * Adds the deployment unit object.
	 */
	public boolean addSdu(Sdu s);

	/**
	 * Adds a component group.
	 */	
	public boolean addCompGroups(CompGroups dcg);	
	
	/**
	 * Removes the deployment unit object.
	 */
	public boolean removeSdu(Component s);

	/**
	 * Removes a component group.
	 */	
	public boolean removeCompGroups(CompGroups dcg);

	/**
	 * Retrieves deployment unit with given component. If no deployment unit
	 * for the given component exists, null is returned.	
	 *
	 *@param c the component of the deployment unit
	 * 
	 *@return the deployment unit for that component
	 */
	public Sdu getSdu(Component c);
	
    	
	/**
	 *
	 *@param c an array of components
	 *@return an array of SDUs with the same corresponding components
	 * if at least one component does not have a corresponding SDU
	 * <code>null</code> is returned
	 */
	public Sdu[] getSdus(Component[] c);
	
	/**
	 * Retrieves all contained deployment units.
	 *
	 *@return all deployment units
	 */
	public Sdu[] getContainedSdus();

	/**
	 * Retrieves all contained top-level deployment units 
	 * - i.e. all SDUs, except the SDUs grouped by other SDUs.
	 *
	 *@return all top-level deployment units
	 */
	public Sdu[] getContainedTopLevelSdus();

	/**
	 * Retrieves all deployment units grouped by a deployment unit <code>s</code>.
	 *
	 *@param s the grouping software deployment unit
	 *@param recursive
	 * true: all components that are transitively grouped
	 *       are included
	 * false: grouped components are included, other components
	 *        that are transitively grouped are not included.
	 *          
	 *@return all grouped deployment units
	 */
	public Sdu[] getGroupedSdus(Sdu s, boolean recursive);

	/**
	 * Just a variant of <Code>getGroupedSdus(Sdu s, boolean recursive)</Code> 
	 * for bakward compatibility.   
	 * returns All tranitively grouped deployment units 
	 * which could be empty. 
	 * 
	 * @param s the grouping software deployment unit
	 * @return grouped software deployment units or <code>null</code>
	 */
	public Sdu[] getGroupedSdus(Sdu s);
	
	/**
	 * Retrieves the deployment units that grouped a deployment unit <code>s</code>.
	 *
	 *@param s the grouped deployment unit
	 *
	 *@return the grouping deployment units or <code>null</code>
	 */
	public Sdu[] getGroupingSdus(Sdu s);

	/**
	 * Retrieves all DUs of the component line.
	 *
	 *@param cl the component line
	 *
	 *@return DUs as an array
	 * or <code>null</code> if not found
	 */
	public Sdu[] getSdus(ComponentLine cl);
	
	/**
	 * Retrieves all contained component groups.
	 *
	 *@return all component groups
	 */
	public CompGroups[] getContainedCompGroups();
	
    /**
     * Method returns the component groups formed with the
     * grouping component passed in the parameter.
     *
     * @param component grouping component
     * @return component groups formed with the grouping component
     */
    public CompGroups[] getGroupedComponents(Component component);

    /**
     * Returns the components grouped by the given component as a set.
     * @param groupedComp the grouping component 
     * @return a set of the grouped components
     */
	public Set getGroupedComponentsAsSet(Component groupedComp);

    /**
     * Merges the given container into this container.
     * 
     * @param c the given container
     */
    public void mergeSduContainer(SduContainer c);
 
    /**
    * Creates the (deep) clone of the container,
    * but on clone only the container itself
    * but not the stored deployment units will be created.
    * This method could be used to create a temporary clone
    * for simulation purposes.
    * For the elements of the cloned container, the the references of the elements 
    * of the original container have to be used.
    *
    * @return container with cloned structure (references to the contained deployment units and their components) 
    */
    public SduContainer createContainerLevelCopy();

}
