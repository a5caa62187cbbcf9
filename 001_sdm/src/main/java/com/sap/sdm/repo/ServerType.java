package com.sap.sdm.repo;

import com.sap.sdm.apiint.serverext.servertype.ServerTypeIF;

/**
 * Configuration of the Server type.
 * 
 */
public interface ServerType {
	
	/**
	 * @return the id of this Server type
	 */
	public String getServerTypeId();
	
	/**
	 * @return description of server type
	 */
	public String getDescription();
	
	/**
	 * @return array of deployment-type-ids
	 */
	public String[] getDeploymentTypeIdArr();
	
	/**
	 * @return ServerTypeIF implementation or null if not do exist
	 */
	public ServerTypeIF getServerTypeExtension();
}
