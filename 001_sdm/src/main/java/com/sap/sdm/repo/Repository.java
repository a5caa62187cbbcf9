package com.sap.sdm.repo;

/**
 * The SDM Repository is a collection of several containers to store SDM entities.
 * The repository contains a <code>RepositoryConfiguration</code> object to configure SDM.
 * 
 */
public interface Repository {

	/**
	 * Returns RepositoryConfiguration object.
	 *
	 *@return RepositoryConfiguration
	 */
	RepositoryConfiguration getRepositoryConfiguration();
		
	/**
	 * Initializes the repositoryConfiguration object
	 */
	void initializeRepositoryConfiguration();
	
	/**
	 * Returns SoftwareTypeContainer.
	 *
	 *@return SoftwareTypeContainer
	 */
	SoftwareTypeContainer getSoftwareTypeContainer();		
	
	/**
	 * Returns ServerTypeContainer.
	 *
	 *@return ServerTypeContainer
	 */
	ServerTypeContainer getServerTypeContainer();		
	
	/**
	 * Returns ComponentLocationManager.
	 *
	 *@return ComponentLocationManager
	 */
	ComponentLocationManager getComponentLocationManager();
	
	/**
	 * Returns SduStorageManager.
	 *
	 *@return SduStorageManager
	 */
	SduStorageManager getStorageManager();
	
	/**
	 * Returns SduContainer.
	 *
	 *@return SduContainer
	 */
	SduContainer getSduContainer();
	
	/**
	 * Returns TargetSystemContainer.
	 *
	 *@return TargetSystemContainer
	 */
	TargetSystemContainer getTargetSystemContainer();
	
	/**
	 * Returns DeplContainer.
	 *
	 *@return DeplContainer
	 */
	DeplContainer getDeploymentContainer();		
	
	/**
	 * Returns the public substitutional variable container.
	 *
	 *@return the public substitutional variable container
	 */
	DynSizeParamContainer getPublicSubstVarContainer();
	
	/**
	 * Returns the internal substitutional variable container.
	 *
	 *@return the internal substitutional variable container
	 */
	DynSizeParamContainer getInternalSubstVarContainer();
	
	/**
	 * Creates a repository that consists of the container level copies 
	 * of the member containers.
	 * 
	 *@return the container level copy
	 */
	public Repository createContainerLevelCopy();
	
	/**
	 * executes the garbage-collection-method
	 */
	public void executeGarbageCollection();

}
