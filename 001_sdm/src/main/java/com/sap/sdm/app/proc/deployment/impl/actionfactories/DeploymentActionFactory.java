package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaDeployableIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DependencyResolverIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionHandler;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;
import com.sap.sdm.app.proc.deployment.CyclicDependenciesException;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.FlowFactory;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.TargetSystemException;
import com.sap.sdm.app.proc.deployment.UnresolvedDependenciesException;
import com.sap.sdm.app.proc.deployment.UnresolvedDependenciesSda;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.DependencyGraph;
import com.sap.sdm.repo.DependencyGraphBuilder;
import com.sap.sdm.repo.DependencyResolution;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.ScaDeployment;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.SduTypeFilter;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.ServerTypeContainer;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.serverext.sdmprovided.SdmProvidedFactory;
import com.sap.sdm.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The factory for building {@link DeploymentAction} objects. The actions
 * are built using the {@link ActionTypeSpecificBuilder} and {@link FlowFactory}.
 */
public final class DeploymentActionFactory {
	
	//logging
	private final static Logger log = Logger.getLogger();
	
	private DeploymentActionFactory() {
		//private c'tor to prevent instantiation
	}
	
    /**
     * Creates the deployment actions for the selected top level SDUs and all SDUs grouped by them.
     * 
     * @param serverTypeContainer the container for all server type information
     * @param targetSystemContainer the container of all existing target systems
     * @param sduContainer the container from which all grouped SDUs can be retrieved for the selected TopLevelSdus
 	 * @param deplContainer the container with the existing deployments
     * @param selectedSduTopLevelSdus the top-level units (either SCAs or SDAs), that the user wants to deploy.
     * @return all created deployment actions (top-level and grouped)
     * @throws CyclicDependenciesException in case the selected artifacts contain cyclic dependencies
     * @throws TargetSystemException in case no target system can be found for one of the selected SDAs
     * @throws UnresolvedDependenciesException in case no resolution was found or it was not unique
     */
	public static DeploymentAction[] create(final ServerTypeContainer serverTypeContainer,
                                            final TargetSystemContainer targetSystemContainer,
       						                final SduContainer sduContainer,
       						                final DeplContainer deplContainer,
       						                final Sdu[] selectedSduTopLevelSdus) 
       	throws CyclicDependenciesException, TargetSystemException, UnresolvedDependenciesException {	
		
		//(1) Let's initialize the ID factory that will create new DeplIDs first
		DeploymentIdFactory.initialize();
		
		//(2) Go over all units, add the selected SDAs and SCAs to lists including all 
		//    included down the tree, which indicates deployment of complete archive
		Sda[] selectedSdas = getSelectedSdas(sduContainer, selectedSduTopLevelSdus);
		
		// SCAs are collected before any check runs, but their deployments are only built after all
		// SDA checks pass, so a failing SDA check leaves no SCA deployment IDs reserved.
		Sca[] selectedScas = getSelectedScas(sduContainer, selectedSduTopLevelSdus);
		
		//(3) Check that there is no cyclic dependency between the SDAs
		checkForCyclicity(selectedSdas);
		
		//(4) Find the correct Target system for each SDA, throw specific exception otherwise
		Map sdaTargetSystemMap = buildSdaTargetSystemMap(selectedSdas, serverTypeContainer, targetSystemContainer);
		
		//(5 + 6) For each SDA, find out which are the dependency resolutions and check the result is unique;
		//        collect SDAs with unresolved dependencies for exception creation
		//  7) Finally create the deployments and return them as a new array
		SdaDeployment[] sdaDepls = buildSdaDeployments(selectedSdas, sdaTargetSystemMap, deplContainer);
		
		//(8) create SCA deployments (no dependencies, so easy pair of Sdu and deployment ID)
		ScaDeployment[] scaDepls = buildScaDeployments(selectedScas, deplContainer);
		
		//(9) build map containing all sdu - deployment mappings
		Map sduDeploymentMap = new HashMap();
		// Both SDA and SCA deployments go into one map keyed by SDU, so the lookup in
		// createActionForSdu works for either kind; an SDU with no entry yields a null deployment.
		addToSduDeploymentMap(sduDeploymentMap, sdaDepls);
		addToSduDeploymentMap(sduDeploymentMap, scaDepls);
		
		//(10) Construct a set which will contain all created (top-level or grouped) actions
		Set createdActions = new HashSet();
		
		//(11) For all selected top-level sdus create the corresponding top-level action
		//     using recursion for grouped archives, which creates the actions for grouped archives
		for (int i = 0; i < selectedSduTopLevelSdus.length; i++)
			createActionForSdu(selectedSduTopLevelSdus[i], sduContainer, 
							   deplContainer, sduDeploymentMap,
							   null, createdActions);	
		
		//(12) return all created actions as result
		return (DeploymentAction[])
			createdActions.toArray(new DeploymentAction[createdActions.size()]);					        				
	}
	
	/**
	 * Get all SDAs that are contained in the selected Sdu archives. This
	 * includes the SDAs that are directly contained in the selected top level
	 * SDUs and also all SDAs that are group by them.
	 * 
	 * @param sduContainer the container that contains all grouped SDAs for the selected top level Sdus
	 * @param topLevelSdus the selected top level SDUs
	 * @return the complete set of SDAs that will be deployed if the topLevelSdus will deployed.
	 */
	private static Sda[] getSelectedSdas(final SduContainer sduContainer, final Sdu[] topLevelSdus) {
		//use a set to collect the SDAs to avoid double entries
		Set selectedSdaSet = new HashSet();
		
		//add top-level SDAs
		selectedSdaSet.addAll(Arrays.asList(SduTypeFilter.getInstance().filterSdas(topLevelSdus)));		
		
		//now add all SDAs group by top-level SCAs
		for (int i = 0; i < topLevelSdus.length; i++) {
			// The true flag is passed only here and in getSelectedScas, not in createActionForSdu,
			// where only the one-argument form is used.
			final Sda[] groupedSdas = SduTypeFilter.getInstance().filterSdas(sduContainer.getGroupedSdus(topLevelSdus[i], true));						
			selectedSdaSet.addAll(Arrays.asList(groupedSdas));
		}
		
		//now return the correct SDA array by casting 
		return (Sda[]) selectedSdaSet.toArray(new Sda[selectedSdaSet.size()]);
	}
	
	/**
	 * Get all SCAs that must be deployed as part of the selected top level SCAs
	 * archives. 
	 * 
	 * @param sduContainer the container that contains all grouped SCAs for the selected top level Sdus
	 * @param topLevelSdus the selected top level SDUs
	 * @return the complete set of SCAs (top level and grouped) that will be deployed if the topLevelSdus will deployed.
	 */
	private static Sca[] getSelectedScas(final SduContainer sduContainer, final Sdu[] topLevelSdus) {
		//use a set to collect the SCAs to avoid double entries
		Set selectedScaSet = new HashSet();
		
		//add top-level SCAs
		selectedScaSet.addAll(Arrays.asList(SduTypeFilter.getInstance().filterScas(topLevelSdus)));		
		
		//now add all SCAs group by top-level SCAs
		for (int i = 0; i < topLevelSdus.length; i++) {
			// A set is used because an SCA reachable from two selected top-level SDUs would
			// otherwise be deployed twice.
			final Sca[] groupedScas = SduTypeFilter.getInstance().filterScas(sduContainer.getGroupedSdus(topLevelSdus[i], true));						
			selectedScaSet.addAll(Arrays.asList(groupedScas));
		}
		
		//now return the correct SCA array by casting 
		return (Sca[]) selectedScaSet.toArray(new Sca[selectedScaSet.size()]);
	}
	
	/**
	 * Creates the deployment action for the passed sdu and all its grouped SDUs.
	 * 
	 * @param sdu the SDU to create an action for. This action is either an SCA with SDAs, or an SDA
	 * @param sduContainer the container containing all SDUs (including to be grouped by the passed sdu)
	 *        with their grouping relationship
	 * @param deplContainer the container of all existing deployments
	 * @param sduDeploymentMap The deployments that will be created in this generation step    
	 * @param containingATS the ATS of the composite archive the passed sdu belongs to or null 
	 *        if the passed sdu is a top-level archive that is a direct input for the current
	 *        generation step
	 * @param createdActions the created actions for this generation step. This set is extended by 
	 * 		  the newly created action.
	 * @return the created deployment action
	 */
	private static DeploymentAction createActionForSdu(final Sdu sdu, final SduContainer sduContainer,
													   final DeplContainer deplContainer, final Map sduDeploymentMap, 
													   final ActionTypeSpecific containingATS, final Set createdActions) {
						
		//retrieve the correct creation strategy based on the version handling strategy of the user
		final ActionTypeSpecificBuilder creationStrategy = getCurrentCreationStrategy();
		
		//first create the ATS
		ActionTypeSpecific ats = creationStrategy.create(sdu, (Deployment) sduDeploymentMap.get(sdu), containingATS, deplContainer);						
		
		//now create the deployment actions for the grouped SDUs
		Sdu[] groupedSdus = sduContainer.getGroupedSdus(sdu);
		// The two lists stay index-aligned: entry i of groupedSDUs and entry i of groupedDeplIDs
		// come from the same grouped action.
		List groupedDeplIDs = new ArrayList();
		List groupedSDUs = new ArrayList();
		for (int i = 0; i < groupedSdus.length; i++) {
			// Grouped actions are created first, depth first, so the containing ATS exists before
			// its children and the child IDs exist before the parent action is built.
			DeploymentAction groupedAction = createActionForSdu(groupedSdus[i], sduContainer, deplContainer,
																sduDeploymentMap, ats, createdActions);
			groupedSDUs.add(groupedAction.getSelectedSdu());
			groupedDeplIDs.add(groupedAction.getDeploymentActionID());			
		}
		
		//finally create the deployment action for the passed top-level SDU using all grouped actions
		final DeploymentAction result = FlowFactory.getInstance().createDeploymentAction(ats,
																						 (Sdu[])groupedSDUs.toArray(new Sdu[groupedSDUs.size()]),
																						 (String[]) groupedDeplIDs.toArray(new String[groupedDeplIDs.size()]),
																						 (containingATS == null));
		// Every action, top-level or grouped, lands in the same set; only actions with a null
		// containing ATS are flagged as top level.
		createdActions.add(result);
		return result;
	}
	
	/**
	 * 
	 * @return Get the correct factory for the generation of the ATSs based on the version handling
	 *         strategy selected by the user for this deployment
	 */
	private static ActionTypeSpecificBuilder getCurrentCreationStrategy() {
		// The strategy is read from the session on every call, so each SDU in one run uses
		// whatever the session holds at that moment.
		ComponentVersionHandlingStrategy strategy = SessionStateManager.getInstance().getSessionConfiguration().getComponentVersionHandlingStrategy();
		return ActionTypeSpecificBuilder.newBuilder(strategy);
	}
	
	/**
	 * Checks if there are cyclic dependencies between the selected SDAs and throws exception if true.
	 * 
	 * @param sdas the deployables checked for dependeny cycles
	 * @throws CyclicDependenciesException the exception holding the information about cyclic dependencies.
	 */
	private static void checkForCyclicity(final Sda[] sdas) throws CyclicDependenciesException {
		final DependencyGraph dg = DependencyGraphBuilder.getInstance().buildGraph(sdas);
		// An empty SDA array builds an empty graph, which is taken to have no cycles.
		if (!dg.containsCycles()) return;			
		throw new CyclicDependenciesException(dg.getCycles());
	}
	
	/**
	 * Build a map that contains for each passed SDA the corresponding target system.
	 * 
	 * @param sdas the SDAs to create the mapping for
	 * @param serverTypeContainer the container containing information about all server types
	 * @param targetSystemContainer the container of all existing target systems
	 * @return the map containing for each input SDA the target system
	 * @throws TargetSystemException in case of No Matching Server Type, Multiple Matching
	 *                               Server Types or no Target System
	 */
	private static Map buildSdaTargetSystemMap(final Sda[] sdas, final ServerTypeContainer serverTypeContainer, 
											   final TargetSystemContainer targetSystemContainer) 
		throws TargetSystemException {
				
		// Only SDAs with exactly one server type and a target system get an entry; all other SDAs
		// are gathered so a single exception can report every failure at once.
		Map sdaTargetSystemMap = new HashMap();

		Set noServerTypeSet = new HashSet();
		Set multipleServerTypeSet = new HashSet();
		Set noTargetSystemSet = new HashSet();
					
		for (int i = 0; i < sdas.length; i++) {
			ServerType[] serverTypes = serverTypeContainer.getServerTypeByDeploymentTypeArr(sdas[i].getSoftwareTypeId());
			// Zero and several matching server types are both errors; a target system is looked up
			// only for exactly one match.
			if (serverTypes.length == 0)
				noServerTypeSet.add(sdas[i]);
			else
			if (serverTypes.length > 1)
				multipleServerTypeSet.add(sdas[i]);
			else {
				TargetSystem ts = targetSystemContainer.getTargetSystemByServerType(serverTypes[0]);
				if (ts == null)
					noTargetSystemSet.add(sdas[i]);
				else
					sdaTargetSystemMap.put(sdas[i], ts);
			}						
		}
		
		// The map is returned only when every SDA was matched, so later code can rely on a target
		// system being present for each selected SDA.
		if (!noServerTypeSet.isEmpty() || !multipleServerTypeSet.isEmpty()
			|| !noTargetSystemSet.isEmpty()) {
			//convert all sets to Sda[]
			Sda[] sdasNoServerType = (Sda[]) noServerTypeSet.toArray(new Sda[noServerTypeSet.size()]);
			Sda[] sdasMultipleServerTypes = (Sda[]) multipleServerTypeSet.toArray(new Sda[multipleServerTypeSet.size()]);
			Sda[] sdasNoTargetSystem = (Sda[]) noTargetSystemSet.toArray(new Sda[noTargetSystemSet.size()]); 
			
			throw new TargetSystemMatchException(sdasNoServerType, sdasMultipleServerTypes, sdasNoTargetSystem);
		}
		
		return sdaTargetSystemMap;			
	}

	/**
	 * Build the SDA deployments for the selected SDAs. 
	 * 
	 * @param selectedSdas the selected SDAs for deployment
	 * @param sdaTargetSystemMap the mapping SDA - TargetSystem for all selected SDAs
	 * @param repoDeplContainer the container with knowledge about all existing deployments 
	 * @return the built-up SDA deployments
	 * @throws TargetSystemException in case the SDA was deployed before with different target system
	 * @throws UnresolvedDependenciesException in case not unique dependency resolution can be found
	 */
	private static SdaDeployment[] buildSdaDeployments(final Sda[] selectedSdas, final Map sdaTargetSystemMap, 
													   final DeplContainer repoDeplContainer)
		throws TargetSystemException, UnresolvedDependenciesException {	
		
		//set that contains all created deployments
		Set builtDeplSet = new HashSet();
		
		//set that contains all SDAs for which no unique dependency resolution was found
		Set unresolvedSet = new HashSet();

		//build first dependency graph
		DependencyGraph dg = DependencyGraphBuilder.getInstance().buildGraph(selectedSdas);							
							
		//While the graph contains some entries, do
        //1) Take a free SDA (no further dependencies)        		 						  
        //2) Check if the SDA was deployed before with the same Target System; if not -> exception
        //3) For each dependency of the SDA, search for a unique dependency resolution using the
        //   already created deployments and the already deployed artifacts
        //4) If a dependency is unresolved, save the SDA with its unresolved dependencies and remove
        //   it from the graph together with the SDAs depending on it; otherwise create the
        //   deployment and remove only the SDA from the graph
		
		while (dg.getSdas().length > 0) {      			    		
    		//get the free SDAs at the moment and take the first one
			Sda currSda = dg.getSdasNoDependencies()[0];
			// The loop below removes one free SDA per pass, so it ends; a free SDA always exists
			// because cycles were rejected in step 3.
			TargetSystem currTS = (TargetSystem) sdaTargetSystemMap.get(currSda);
			
    		//get the deployment ID for this Sda (either existing one if there is a previous deployment
    		//for this SDA or a new one)
    		String deploymentID = null;
    		// A previous deployment on the same component line keeps its deployment ID, but only
    		// if its target system is unchanged.
    		final Deployment existingDepl = findExistingDeployment(currSda, repoDeplContainer);
    		if (existingDepl != null) {
    			// The cast assumes a deployment found for an SDA's component line is an SDA
    			// deployment.
    			SdaDeployment existingSdaDepl = (SdaDeployment) existingDepl;
    			if (!existingSdaDepl.getTargetSystem().equals(currTS))
    				throw new TargetSystemChangedException(existingSdaDepl.getSda(), currSda);
    			deploymentID = existingSdaDepl.getDeploymentId();
    		}
    		else
    			//no deployment for the same component line found -> create new deployment for this SDA
     			deploymentID = DeploymentIdFactory.create(currSda.getComponent().getName());			
    		    		
    		//find dependency resolutions
    		final SdaDeployment[] builtDepls = (SdaDeployment[]) builtDeplSet.toArray(new SdaDeployment[builtDeplSet.size()]);
    		// The deployments built so far are snapshotted before the dependencies are resolved.
    		// Because free SDAs are processed first, every dependency inside the selection already
    		// has its deployment in this snapshot.
    		final Dependency[] deps = currSda.getDependencyArr();
    		final DependencyResolution[] drs = new DependencyResolution[deps.length];
    		Set unresDepsSet = new HashSet();
    		for (int i = 0; i < deps.length; i++)
    			try {
    				// Every dependency is tried even after one fails, so the exception lists all
    				// unresolved dependencies of the SDA, not just the first.
    				drs[i] = buildDR(currTS, currSda, deps[i], builtDepls, repoDeplContainer);
    			}
    			catch (UnresolvedException e) {
    				unresDepsSet.add(deps[i]);
    			}
    		
    		if (!unresDepsSet.isEmpty()) {
    			// Passing true also drops the SDAs that depend on the failed one; they are never
    			// tried, so they cannot show up as unresolved themselves.
    			unresolvedSet.add(new UnresolvedDependenciesSdaImpl(currSda, (Dependency[]) unresDepsSet.toArray(new Dependency[unresDepsSet.size()])));
    			//Remove afterwards all dependencies of that artifact that wasn't resolved
    			dg = dg.buildSubGraph(currSda, true);
    		}
    		else {
    			//create Sda Deployment using the built dependency resolutions
    			builtDeplSet.add(Factory.getInstance().getRepositoryFactory().createSdaDeployment(deploymentID, currSda, currTS, drs));
    			//Remove the built SDAs from the dependency
    			dg = dg.buildSubGraph(currSda, false);
    		}    			    		
		}
		
		//now check if unresolved.
		if (!unresolvedSet.isEmpty())
  			throw new UnresolvedDependenciesException((UnresolvedDependenciesSda[]) unresolvedSet.toArray(new UnresolvedDependenciesSda[unresolvedSet.size()]));							    							  
					
		//return the built deployments
		return (SdaDeployment[]) builtDeplSet.toArray(new SdaDeployment[builtDeplSet.size()]);	
	}		
	
	/**
	 * 
	 * @param selectedScas the selected SCAs for deployment
	 * @param repoDeplContainer the container with knowledge about all existing deployments 
	 * @return the built-up SCA deployments
	 */
	private static ScaDeployment[] buildScaDeployments(final Sca[] selectedScas, final DeplContainer repoDeplContainer) {
		// Result order follows selectedScas; no checks are done and no exception is thrown here,
		// beyond one from findExistingDeployment.
		final ScaDeployment[] result = new ScaDeployment[selectedScas.length];
		
		//no dependencies to solve, simply reuse existing deployment ID or generate new ones
		for (int i = 0; i < selectedScas.length; i++) {
			String deploymentID = null;
			Deployment existingDepl = findExistingDeployment(selectedScas[i], repoDeplContainer);
			if (existingDepl != null)
				deploymentID = existingDepl.getDeploymentId();
			else
				deploymentID = DeploymentIdFactory.create(selectedScas[i].getComponent().getName());
			
			result[i] = Factory.getInstance().getRepositoryFactory().createScaDeployment(deploymentID, selectedScas[i]);
		}
		
		return result;
	}
	
	/**
	 * Find the existing deployment (if any) for the passed SDU in the passed container.
	 * 
	 * @param sdu the SDU to search for existanance of a corresponding deployment object
	 * @param cont the container for the existing deployments 
	 * @return null if no previous deployment exists for the same component line of that SDU
	 */
	private static Deployment findExistingDeployment(final Sdu sdu, final DeplContainer cont) {
		//all deployments for components on the same line as the component
		final Deployment[] existingDepls = cont.findSameComponentLineDeployments(sdu.getComponent());
		
		//check how many deployments found; should be either zero or one
		if (existingDepls.length > 1) {
			//create error message
			String errText = "More than one matching deployment for " + sdu.getComponent() + " found: ";
			// More than one deployment on the same component line breaks a repository rule, so it
			// is logged as fatal and thrown unchecked instead of being reported as a user error.
			for (int i = 0; i < existingDepls.length; i++)
				errText = errText + " " + existingDepls[i].getSdu().getComponent();
			
			//log and create exception
			log.fatal(errText);
			throw new IllegalStateException(errText);	
		}
		else 
			if (existingDepls.length == 1) 
				//use already created deployment
				return existingDepls[0];
			else
				return null;
	}
	
	/**
	 * Create the dependency resolution for the passed dep of the passed sda
	 * 
	 * @param ts the target system on which the passed sda is installed on
	 * @param sda the artifact that holds the dependency for which a resolution needs to be found
	 * @param dep the dependency for which a new DR should be created
	 * @param intermediateDepls the SDA deployments created in the same generation so far
	 * @param repoDeplContainer the repository deployment container with all *existing* deployments
	 * @return the new built dependency resolution
	 * @throws UnresolvedException case that no unique dependency resolution exists 
	 */
	private static DependencyResolution buildDR(final TargetSystem ts, final Sda sda, final Dependency dep, 
												final SdaDeployment[] intermediateDepls, final DeplContainer repoDeplContainer)
		throws UnresolvedException {				
		//find all potential resolutions
		final SdaDeployment[] potIntermedResolutions = findPotentialResolutions(dep, intermediateDepls);
		// Deployments built in this run take precedence: if exactly one is visible, repository
		// deployments are never consulted.
		final SdaDeployment[] visibleIntermedResolutions = getVisibleResolutions(ts, sda, dep, potIntermedResolutions);
		
		// Two visible candidates from this run make the dependency ambiguous; it fails rather than
		// falling back to the repository.
		if (visibleIntermedResolutions.length > 1)
			throw new UnresolvedException(potIntermedResolutions, visibleIntermedResolutions);
					
		if (visibleIntermedResolutions.length == 1)
			//use visible resolution
			return Factory.getInstance().getRepositoryFactory().createDependencyResolution(dep, 
					visibleIntermedResolutions[0].getDeploymentId());	
		
		//if not found, search in repo deployments
		final SdaDeployment[] potRepoResolutions = findPotentialResolutions(dep, repoDeplContainer.getAllDeployments());
		// For repository deployments, both zero and several visible candidates are unresolved;
		// only a unique one is accepted.
		final SdaDeployment[] visibleRepoResolutions = getVisibleResolutions(ts, sda, dep, potRepoResolutions);
		if (visibleRepoResolutions.length != 1)
			throw new UnresolvedException(potRepoResolutions, visibleRepoResolutions);
		
		//create dependency resolution for the only visible repo resolution
		return Factory.getInstance().getRepositoryFactory().createDependencyResolution(dep, visibleRepoResolutions[0].getDeploymentId());
	}

	/**
	 * Matching goes only by component (isResolvableBy); target system visibility is checked
	 * separately in getVisibleResolutions.
	 */
	private static SdaDeployment[] findPotentialResolutions(final Dependency dep, final Deployment[] intermediateDepls) {
		Set resultSet = new HashSet();
		for (int i = 0; i < intermediateDepls.length; i++)
			if (dep.isResolvableBy(intermediateDepls[i].getSdu().getComponent())) 			
				resultSet.add(intermediateDepls[i]);
		// The cast result assumes every matching deployment is an SDA deployment; a matching SCA
		// deployment would fail the array store.
		return (SdaDeployment[]) resultSet.toArray(new SdaDeployment[resultSet.size()]);
	}

	private static SdaDeployment[] getVisibleResolutions(final TargetSystem ts, final Sda repoSda, 
															final Dependency repoDep, final SdaDeployment[] potentialResolutions) {
		Set resultSet = new HashSet();
		for (int i = 0; i < potentialResolutions.length; i++)
			if (isVisible(ts, repoSda, repoDep, potentialResolutions[i].getTargetSystem(), potentialResolutions[i].getSda())) 			
				resultSet.add(potentialResolutions[i]);
		return (SdaDeployment[]) resultSet.toArray(new SdaDeployment[resultSet.size()]);		
	}

	/**
	 * Checks if the passed resolvingRepoSda is visible from the given repoSda on the passed repoDep
	 * 
	 * @param ts the target system of the artifact in question (ts of repoSda)
	 * @param repoSda the artifact containing the dependency
	 * @param repoDep the dependency that should be resolved by resolvingRepoSda
	 * @param resolvingTS the TS of the artifact for which it should checked that the dependency is visible
	 * @param resolvingRepoSda the artifact that should resolve the dependency
	 * @return true, if the dependency resolver of ts accepts resolvingRepoSda as resolution
	 */
	private static boolean isVisible(final TargetSystem ts, final Sda repoSda, final Dependency repoDep,
											  final TargetSystem resolvingTS, final Sda resolvingRepoSda) {										  
		//get dependency resolver from handler of target system's server extension
		DeploymentActionHandler handler = (DeploymentActionHandler) ts.getServerExtensionTargetSystem().getActionTypeHandler(DeploymentActionHandler.ACTION_TYPE);
		// A new resolver is created for each candidate check; the decision belongs to the server
		// extension of the depending SDA's target system, not the resolving one's.
		DependencyResolverIF resolver = handler.createDependencyResolver();
		
		//create arguments
		SdmProvidedFactory fact = SdmProvidedFactory.getInstance();
		SdaDeployableIF sdaDeployable = fact.createSdaDeployable(repoSda);
		DependencyIF dependency = fact.createDependency(repoDep);
		SdaDeployableIF resolvingSda = fact.createSdaDeployable(resolvingRepoSda);
		
		//check visibility using the resolver of the server extension
		return resolver.isResolution(sdaDeployable, dependency, resolvingSda,  resolvingTS.getServerTypeID(), resolvingTS.getTargetSystemID());
	}
	
	/**
	 * Later entries overwrite earlier ones for the same SDU; SDA deployments are added before SCA
	 * deployments.
	 */
	private static void addToSduDeploymentMap(final Map sduDeploymentMap, final Deployment[] deployments) {
		for (int i = 0; i < deployments.length; i++)
			sduDeploymentMap.put(deployments[i].getSdu(), deployments[i]);		
	}	
}
