package com.sap.sdm.repo;

/**
 * SDM server types
 * 
 */
public interface ServerTypeContainer {
	
    /**
     * @return all installed serverTypes
     */
    public ServerType[] getServerTypeArr();
    
    /** Retrieves a specific server type by its ID
	 *
	 *@param serverTypeID the ID of requested server type
	 * 
	 *@return the requested server type, null if not exist
	 */
    public ServerType getServerType(String serverTypeID);
    
    
    /**
     * Obtains the server type definitions for a specific deployment type. 
     * 
     * @param deploymentType the deploymentType
     * @return the server types for this deployment type 
     */
    public ServerType[] getServerTypeByDeploymentTypeArr(String deploymentType);
    
    /**
     * creates a copy of this container
     * @return the copied ServerTypeContainer
     */
    public ServerTypeContainer createCopy();
}
