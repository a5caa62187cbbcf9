package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.RepositoryManager;

import java.util.HashSet;
import java.util.Set;

/**
 * This factory class creates {@link Deployment#getDeploymentId()} values
 * for new deployments - using this way the repository
 * is only searched ones for the current deployment IDs. 
 */
public final class DeploymentIdFactory {
	//initial capacity is specified because the count of deployments within repository
	//grows and we don't want to have to many re-hashs with growing repository
	private static final int INITIAL_CAPACITY = 1000;
	
	//singleton
	private static DeploymentIdFactory instance 
		= new DeploymentIdFactory();
	/**
	 * Holds repository-wide IDs plus those handed out since the last initialize, so one run never
	 * issues the same ID twice.
	 */
	private DeploymentIdFactory() {
		//private c'tor to prevent instantiation
	}
	
	private boolean isInitialized = false;
	
	//use hash sets for search performance optimization
	private Set usedDeploymentIds;	
	
	/**
	 * Initialize the {@link Deployment#getDeploymentId()} lookup structure. Each
	 * call of this method replaces an existing structure, so be very carefull
	 * while calling it. Calling {@link #create(String)} without calling this
	 * method leads to calling this method automatically with the first invocation
	 * of {@link #create(String)}.  
	 */
	public static void initialize() {
		// create() calls this at the start of each run so IDs stored in the repository since the
		// last run are known; without it a stale set could give out an ID that is already taken.
		instance.initializeFactory();
	}
	
	/**
	 * Creates a new unused {@link Deployment#getDeploymentId()}.
	 * 
	 * @param prefix a prefix used as base for the new deployment ID
	 * @return the new created deplyoment ID that is unique for the whole repository
	 */
	public static String create(final String prefix) {
		// Lazy fallback: only the first create() without a prior initialize() loads the
		// repository.
		if (!instance.isInitialized)
			instance.initializeFactory();
		
		return instance.createDeploymentId(prefix);
	}
	
	private String createDeploymentId(final String prefix) {
		String usePrefix = null;
		// Null or blank prefixes become "Deployment"; other prefixes are trimmed, so " A " and "A"
		// share one ID sequence.
		if ((prefix == null) || (prefix.trim().equals("")))
			usePrefix = "Deployment";
		else
			usePrefix = prefix.trim();
		
		String suggestedId = usePrefix;
        int count = 1;
		// The first ID is the bare prefix and collisions then get a space and a number starting at
		// 2; for example, with "Comp" and "Comp 2" taken, the result is "Comp 3".
		while (usedDeploymentIds.contains(suggestedId)) {
            count++;            
			suggestedId = new StringBuffer().append(usePrefix).append(" ").append(Integer.toString(count)).toString();
		}
		// Reserved at once, even if the deployment is never saved, so the ID is not issued again
		// until the next initialize.
		usedDeploymentIds.add(suggestedId);
		return suggestedId;
	}
	
	private void initializeFactory() {		
		final Deployment[] repoDepls = RepositoryManager.getInstance().getRepository().getDeploymentContainer().getAllDeployments();
		// Capacity is sized above the current count so new IDs can be added without rehashing; 200
		// existing deployments give 1200.
		usedDeploymentIds = new HashSet(repoDepls.length + INITIAL_CAPACITY);
		for (int i = 0; i < repoDepls.length; i++)
			usedDeploymentIds.add(repoDepls[i].getDeploymentId());
		
		isInitialized = true;
	}
}
