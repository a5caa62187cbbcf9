package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.AbstractParamContainer;
import com.sap.sdm.api.local.Param;
import com.sap.sdm.api.local.TargetSystem;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.TargetSystemContainer;

import java.io.IOException;

/**
 * Just so that modification of the TargetSystem configuration can be persisted.
 * The ParamContainerObserver interface would tell us if there has been any 
 * changes, however it cannot push any changes to the SDM data structures.
 * 
 * This observer copies the changed values into the repository target system
 * configuration and persists the repository.
 */
public class TSConfigContainerObserver implements ParamContainerObserver
{
	/**
	 * Instances of this class always apply to one specific target system.
	 * To achieve this, an instance needs to remember which one.
	 */
	private TargetSystem targetSystem = null;

	/**
	 * @param ts the target system on which this observer should always
	 * operate
	 */
	public TSConfigContainerObserver (final TargetSystem ts)
	{
		this.targetSystem = ts;
	}

	/* (non-Javadoc)
	 * @see com.sap.sdm.apiimpl.local.ParamContainerObserver#saveContainer(AbstractParamContainer)
	 */
	public void saveContainer (final AbstractParamContainer container) throws IOException
	{
		// The repository is looked up on every save, so values land in whatever repository is
		// current at that moment.
		Repository repo = RepositoryManager.getInstance().getRepository();
		TargetSystemContainer tsContainer = repo.getTargetSystemContainer();
		com.sap.sdm.repo.TargetSystem repoTS = tsContainer.getTargetSystem (targetSystem.getID());
		Param[] apiParams = container.getParams();

		// @todo: There should be a cast here to check whether the container is a 
		// FixedSize container.
		
		FixedSizeParamContainer repoConf = repoTS.getConfigurator()
			.getConfiguration();
		// @todo: only set parameters that have changed
		for (int i = 0; i < apiParams.length; i++)
		{
			// Each API parameter is matched to the repository parameter by name; every parameter
			// is written, changed or not.
			com.sap.sdm.repo.Param repoParam = repoConf.getParamByName (apiParams[i].getName());
			// @TODO: Check whether conversions are necessary here
			repoParam.setValue (apiParams[i].getValueObject());
		}
		// Notification comes after all values are set, so listeners see the complete configuration
		// at once.
		repoConf.notifyOfChanges();
		// The configuration has been updated above,
		// now the repository is persisted.
		try
		{
			RepositoryPersistor.getInstance().persistRepository();
		}
		catch (PersistencyException e)
		{
			// Only the message of the persistency failure is carried over into the IOException;
			// its cause is not attached.
			throw new IOException (e.getMessage());
		}
	}
}
