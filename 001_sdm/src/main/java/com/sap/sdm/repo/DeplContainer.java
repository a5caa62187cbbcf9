package com.sap.sdm.repo;

/**
 * A deployment container.
 * 
 */
public interface DeplContainer {

	/**
	 * Removes all deployments.
	 */
	public void removeAll();

	/**
	 * Adds a deployment.
	 */
	public boolean addDeployment(Deployment d);

	/**
	 * Removes a deployment.
	 */
	public boolean removeDeployment(Deployment d);


	/**
	 * Adds a deployment group.
	 */	
	public boolean addDeplGroupsDepl(DeploymentGroupsDeployment dcgd);	

	/**
	 * Removes a deployment group.
	 */	
	public boolean removeDeplGroupsDepl(DeploymentGroupsDeployment dcgd);

	/**
	 * Retrieves deployment with given id. If no deployment
	 * for the given id exists, null is returned.	
	 *
	 *@param deplID the deployment ID
	 * 
	 *@return the deployment with that id
	 */
	public Deployment getDeployment(String deplID);

	/**
	 * Retrieves deployment with given component. If no deployment
	 * for the given component exists, null is returned.	
	 *
	 *@param c the component
	 * 
	 *@return the deployment with the component <code>c</code>
	 */
	public Deployment[] getDeployments(Component c);

	/**
	 * Retrieves all deployments.
	 *
	 *@return all deployments
	 */
	public Deployment[] getAllDeployments();

	/**
	 * Retrieves all deployment group deployments.
	 *
	 *@return all deployment group deployments
	 */
	public DeploymentGroupsDeployment[] getAllDeploymentGroupsDeployments();


	/**
	 * Retrieves all deployment group deployments for a given dc deployment.
	 *
	 *@param g the group deployment
	 *
	 *@return all deployment group deployments
	 */
	public DeploymentGroupsDeployment[] getDeplGroupsDeplOfGrouping(Deployment g);


	/**
	 * Retrieves all deployment group deployments for a given dc deployment.
	 *
	 *@param g the group deployment
	 *
	 *@return all deployment group deployments
	 */
	public DeploymentGroupsDeployment[] getDeplGroupsDeplOfGrouped(Deployment g);

	/**
	 * Retrieves all deployments grouped by a deployment<code>g</code>.
	 *
	 *@param g the ID of the grouping deployment
	 *
	 *@return all grouped deployments or <code>null</code>
	 */
	public Deployment[] getGroupedDeployments(Deployment g);

	/**
	 * Retrieves the deployment that grouped a deployment <code>d</code>.
	 *
	 *@param d the ID of the grouped deployment
	 *
	 *@return the grouping deployment or <code>null</code>
	 */
	public Deployment[] getGroupingDeployments(Deployment d);

	/**
	 * Retrieves the target system combination
	 * a deployment <code>d</code> is deployed in.
	 *
	 *@param d the deployment
	 *
	 *@return the target system combination or <code>null</code>
	 */
	public TargetSystemCombination getTargetSystemCombination(Deployment d);

	/**
	 * Creates a (deep) copy of the container,
	 * but on copy only the container itself
	 * but not the stored elements will be created.
	 * This method could be used to create a temporary copy
	 * for simulation purposes.
	 * For the element of the copy, the the references of the element 
	 * of the original container have to be used.
	 *
	 * @return copied deployment container
	 */
	public DeplContainer createContainerLevelCopy();

	/**
	 * Finds all deployments stored in the deployment container
	 * which reference the same component line as the passed component.
	 * If no such deployment could be found an array of zero length is returned.
	 *
	 *@param c the component
	 *
	 *@return the array of all the deployments for which the component line of the deployed component is the same as
	 * the passed component
	 */
	public Deployment[] findSameComponentLineDeployments(Component c);

	/**
	 * observer
	 */
	public void addObserver(DeplContainerObserver observer);
	/**
	 * Removing an observer stops later add and remove notifications for it.
	 */
	public void removeObserver(DeplContainerObserver observer);
	/**
	 * Clears every registered observer, so none is notified of later changes to this container.
	 */
	public void removeAllObservers();
}
