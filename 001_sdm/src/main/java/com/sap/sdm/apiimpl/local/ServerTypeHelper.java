/*
 * Reads the server types held in the current repository's container and maps each one to an API
 * ServerTypeImpl. Membership is tested by equality against that freshly mapped list.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ServerType;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.ServerTypeContainer;

final class ServerTypeHelper
{
    static ServerType[] getKnownServerTypes() {
		Repository repo = RepositoryManager.getInstance().getRepository();
	     
	    ServerTypeContainer serverTypeContainer = 
	        repo.getServerTypeContainer();
	     
	    com.sap.sdm.repo.ServerType[] repoServerTypes = 
	        serverTypeContainer.getServerTypeArr();
	    
	    // map to api server type
	    ServerType[] result = 
	        new ServerType[repoServerTypes.length];

	    for (int i = 0; i < repoServerTypes.length; i++) {
	    	result[i] = ServerTypeMapper.mapToApiServerType(repoServerTypes[i]);
		}
	     
	    return result;
    }
    
    
    static boolean isServerTypeKnown(ServerType serverType) {
        ServerType[] knownServerTypes = 
            getKnownServerTypes();
        
        // Every call re-reads and re-maps the whole list. A match needs ServerTypeImpl.equals to
        // succeed, so the name and description must both match, and the argument must be a
        // ServerTypeImpl.
        for (int i = 0; i < knownServerTypes.length; i++) {
            if (knownServerTypes[i].equals(serverType)) {
                return true;
            }
        }
        
        return false;
   }


}
