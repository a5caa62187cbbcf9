package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.FixedSizeParamContainer;
import com.sap.sdm.api.local.ServerType;
import com.sap.sdm.api.local.TargetSystem;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;

/**
 * Holds only ID, description and type; configuration is read from the repository by ID on each
 * request.
 */
public class TargetSystemImpl implements TargetSystem
{
	private static final Logger log = Logger.getLogger();
	final private String targetID;
	final private String targetDescription;
	final private ServerType serverType;
	
	public TargetSystemImpl (final String targetID, final String description, final ServerType serverType)
	{
		this.targetID = targetID;
		this.targetDescription = description;
		this.serverType = serverType;
	}

	/* (non-Javadoc)
	 * @see com.sap.sdm.api.local.TargetSystem#getID()
	 */
	public String getID()
	{
		return this.targetID;
	}

	/* (non-Javadoc)
	 * @see com.sap.sdm.api.local.TargetSystem#getDescription()
	 */
	public String getDescription()
	{
		return this.targetDescription;
	}

	/* (non-Javadoc)
	 * @see com.sap.sdm.api.local.TargetSystem#getType()
	 */
	public ServerType getType()
	{
		return this.serverType;
	}

	/* (non-Javadoc)
	 * @see com.sap.sdm.api.local.TargetSystem#getConfiguration()
	 */
	public FixedSizeParamContainer getConfiguration()
	{
		// To get the configuration, we need to find a repo target system with
		// this ID that is the data source of this target system.
		// So the relevant repo target system is looked up and it's configuration fetched.
		final Repository repo = RepositoryManager.getInstance().getRepository();
		// The repository target system is looked up by this ID each time; the configuration
		// belongs to that entry.
		final com.sap.sdm.repo.TargetSystem repoTS = repo.getTargetSystemContainer().getTargetSystem (this.getID());
		final com.sap.sdm.apiimpl.local.FixedSizeParamContainerImpl result = ParamContainerMapper.mapRepoFSContToAPI (repoTS.getConfigurator().getConfiguration());
		// Now we register an observer as well, because data is going to be changed there:
		result.registerObserver (new TSConfigContainerObserver (this));
		return result;
	}

	/* (non-Javadoc)
	 * @see com.sap.sdm.api.local.TargetSystem#isConfigurationComplete()
	 */
	public boolean isConfigurationComplete()
	{
		final Repository repo = RepositoryManager.getInstance().getRepository();
		// Completeness is decided by the repository configurator, not by anything stored in this
		// object.
		final com.sap.sdm.repo.TargetSystem repoTS = repo.getTargetSystemContainer().getTargetSystem (this.getID());
		return repoTS.getConfigurator().isConfigurationComplete();
	}
}
