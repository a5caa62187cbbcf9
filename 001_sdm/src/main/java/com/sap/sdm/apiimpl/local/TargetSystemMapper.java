package com.sap.sdm.apiimpl.local;

import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.ServerTypeContainer;
import com.sap.sdm.repo.TargetSystem;

/**
 * A class to provide static mapping functions between
 * API target system and the internally used repository target system.
 * <p>
 *
 */
final class TargetSystemMapper
{
  /**
   * Map an API target system to a com.sap.sdm.repo.TargetSystem
   * object.
   * <p>
   * 
   * The result will be consistent with the persistent repository
   * copy only when saved. 
   * 
   * @param  apiTargetSystem the API target system to be mapped
   * @return the resulting repository target system
   * @throws NullPointerException if paraemter <i>apiTargetSystem</i> is null
   */
  static TargetSystem mapToRepoTargetSystem (final com.sap.sdm.api.local.TargetSystem apiTargetSystem)
  {
    // Repository and server type container are fetched but only the factory and server type
    // mapping shape the result.
    com.sap.sdm.repo.Repository repo = RepositoryManager.getInstance().getRepository();
    ServerTypeContainer stContainer = repo.getServerTypeContainer();
    final RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
    // Only ID and server type are carried over; the description of the API target system is
    // dropped.
    TargetSystem result = 
    	  repoFact.createTargetSystem (apiTargetSystem.getID(),
    			  ServerTypeMapper.mapToRepoServerType (apiTargetSystem.getType()));
    return result;
  }

  /**
   * Map a repository TargetSystems to an API TargetSystem.
   * This is done in a simple way which is sufficient for internal use of SDM, but
   * might have to be more refined for customer.
   * 
   * The description of the API target system is always <code>null</code>.
   * 
   * @param  repoTargetSystem the repository target system to map
   * @return the mapped API target system
   * @throws NullPointerException if paraemter <i>repoTargetSystem</i> is <code>null</code>
   */
  static com.sap.sdm.api.local.TargetSystem mapToApiTargetSystem (final TargetSystem repoTargetSystem)
  {
  	final ServerTypeContainer stCont = RepositoryManager.getInstance().getRepository().
  	    getServerTypeContainer();
  	// The server type is resolved by ID through the container before being mapped to its API form.
  	final ServerType repoServerType = 
  	    stCont.getServerType (repoTargetSystem.getServerTypeID());
    // The description is always null, so API target systems from the repository never carry one.
    final TargetSystemImpl result = new TargetSystemImpl (repoTargetSystem.getTargetSystemID(),
    	null /* description */, 
    	ServerTypeMapper.mapToApiServerType (repoServerType));
    return result;
  }
}
