/*
 * Converts server types between the two forms. API to repository looks the name up in the current
 * repository's server type container. Repository to API copies the id and description into a new
 * ServerTypeImpl.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.ServerTypeContainer;

final class ServerTypeMapper
{
    static ServerType mapToRepoServerType(com.sap.sdm.api.local.ServerType apiServerType) {
        ServerTypeContainer repoSTCont = 
            RepositoryManager.getInstance().getRepository().getServerTypeContainer();
        
        return 
            repoSTCont.
                getServerType(apiServerType.getName());
    }
    
    
    static com.sap.sdm.api.local.ServerType mapToApiServerType (ServerType repoServerType) {
        return new ServerTypeImpl(
                repoServerType.getServerTypeId(),repoServerType.getDescription());
    }

}
