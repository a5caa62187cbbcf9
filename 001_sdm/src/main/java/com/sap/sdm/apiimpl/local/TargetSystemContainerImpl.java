/*
 * Presents the repository's target systems through the API interface. Each method fetches the
 * current repository from the RepositoryManager singleton, reads its target system container, and
 * converts between repository and API target systems with TargetSystemMapper; nothing is cached
 * between calls. Lookups by ID or by server type return null when nothing matches. Adding a system
 * first runs canAddTargetSystem, then stores the mapped system in the container and persists the
 * whole repository.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ServerType;
import com.sap.sdm.api.local.TargetSystem;
import com.sap.sdm.api.local.TargetSystemContainer;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.ServerTypeContainer;
import com.sap.sdm.util.log.Logger;

import java.io.IOException;

public class TargetSystemContainerImpl implements TargetSystemContainer
{	
	private static final Logger log = Logger.getLogger();

	/**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.TargetSystemContainer</code></i>
   */
  public TargetSystem[] getTargetSystems()
  {
  	Repository repo = RepositoryManager.getInstance().getRepository();
  	com.sap.sdm.repo.TargetSystemContainer tsContainer = repo.getTargetSystemContainer();
  	com.sap.sdm.repo.TargetSystem[] tsArr = tsContainer.getTargetSystemArr();
    // The result has the same length and order as the repository array, so an empty container
    // gives an empty array rather than null.
    TargetSystem [] result = new TargetSystem [tsArr.length];
  	for (int i = 0; i < tsArr.length; i++)
  	{
  	  result[i] = TargetSystemMapper.mapToApiTargetSystem (tsArr[i]);
  	}
  	return result;
  }

  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.TargetSystemContainer</code></i>
   */
  public TargetSystem getTargetSystemByID (final String id)
  {
    AssertionCheck.checkForNullArg (getClass(), "getTargetSystem", id);
  	Repository repo = RepositoryManager.getInstance().getRepository();
  	com.sap.sdm.repo.TargetSystemContainer tsContainer = repo.getTargetSystemContainer();
  	com.sap.sdm.repo.TargetSystem ts = tsContainer.getTargetSystem (id);
  	// An unknown ID is not an error: the method returns null, and only a found repository system
  	// is mapped to an API object.
  	if (ts == null)
  	  return null;
  	else
      return TargetSystemMapper.mapToApiTargetSystem (ts);
  }

  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.TargetSystemContainer</code></i>
   */
  public TargetSystem getTargetSystemByServerType (final ServerType serverType)
  {
    AssertionCheck.checkForNullArg (getClass(), "getTargetSystemByServerType", serverType);

    final Repository repo = RepositoryManager.getInstance().getRepository();
    final com.sap.sdm.repo.TargetSystemContainer tsContainer = repo.getTargetSystemContainer();
    final com.sap.sdm.repo.TargetSystem [] repoTSs = tsContainer.getTargetSystemArr();
    final ServerTypeContainer stContainer = repo.getServerTypeContainer();
    com.sap.sdm.repo.ServerType repoServerType;
    ServerType apiServerType;
    // Linear scan in the container's array order. Each repository system's server type is looked
    // up by ID, mapped to its API form and compared with equals, so if two systems share a type,
    // the one earlier in the array is returned.
    for (int i = 0; i < repoTSs.length; i++)
    {
      repoServerType = stContainer.getServerType (repoTSs[i].getServerTypeID());
      apiServerType = ServerTypeMapper.mapToApiServerType (repoServerType);
      if (serverType.equals (apiServerType))
      {
        TargetSystem apiTargetSystem = TargetSystemMapper.mapToApiTargetSystem (repoTSs[i]);
        return apiTargetSystem;
      }
    }
    // we get here, if we couldn't find a repo server type that
    // is mapped to the given API server type
    return null;
  }

  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.TargetSystemContainer</code></i>
   */
  public boolean canAddTargetSystem (final TargetSystem targetSystem)
  {
    AssertionCheck.checkForNullArg (getClass(), "canAddTargetSystem", targetSystem);
    com.sap.sdm.repo.TargetSystemContainer tsContainer = RepositoryManager.getInstance().getRepository().
        getTargetSystemContainer();
    // The check runs on a freshly mapped repository object, so the container judges only what the
    // mapper carries over, which is the ID and the server type.
    final com.sap.sdm.repo.TargetSystem targetSystemToCheck = TargetSystemMapper.mapToRepoTargetSystem (targetSystem);
    return tsContainer.canAddTargetSystem (targetSystemToCheck);
  }
  
  /**
   * <i>For full documentation of this method see it's counterpart in 
   * <code>com.sap.sdm.api.local.TargetSystemContainer</code></i>
   */
  public void addTargetSystem (final TargetSystem targetSystem) throws IOException
  {
    AssertionCheck.checkForNullArg (getClass(), "addTargetSystem", targetSystem);
    // The check comes before any change, so a rejected system leaves the container untouched and
    // nothing is persisted; the caller gets an IllegalArgumentException after a fatal log entry.
    if (!canAddTargetSystem (targetSystem)) 
    {
      final String errText = getClass ().getName() + "addTargetSystem(): TargetSystem cannot be added";
      log.fatal (errText);
      throw new IllegalArgumentException (errText);
    }

    final Repository repo = RepositoryManager.getInstance().getRepository();
    final com.sap.sdm.repo.TargetSystemContainer tsContainer = repo.getTargetSystemContainer();
    // This maps the API system again rather than reusing the object built inside
    // canAddTargetSystem, so the added object is a separate instance.
    final com.sap.sdm.repo.TargetSystem targetSystemToAdd = TargetSystemMapper.mapToRepoTargetSystem (targetSystem);
    tsContainer.addTargetSystem (targetSystemToAdd);
    
    // Persisting happens only after the in-memory add. If it fails, the system stays in the
    // container, and the caller gets an IOException that carries only the message text of the
    // PersistencyException.
    try
    {
      RepositoryPersistor.getInstance().persistRepository();
    }
    catch (PersistencyException e)
    {
      throw new IOException (e.getMessage());
    }
  }

}
