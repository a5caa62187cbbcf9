package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.CyclicDependenciesException;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.app.proc.deployment.Flow;
import com.sap.sdm.app.proc.deployment.NewSduContainer;
import com.sap.sdm.app.proc.deployment.NothingSelectedException;
import com.sap.sdm.app.proc.deployment.TargetSystemException;
import com.sap.sdm.app.proc.deployment.UnresolvedDependenciesException;
import com.sap.sdm.app.proc.deployment.impl.actionfactories.DeploymentActionFactory;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;

/**
 * Core class of the deployment process. Contains the deployment action container
 * with all actions to be performed.
 */
final class FlowImpl implements Flow {

    //---------- Attributes ------------------------------------------------//
    
    /** The container with the newly selected software deployment units. */
    private final NewSduContainer newSduContainer;

    /** The DeploymentActionContainer with the deployment actions to be performed. */
    private final DeploymentActionContainer deplActionCont = new DeploymentActionContainerImpl();

    
    //---------- Constructor -----------------------------------------------//

    /** Does construct a new flow instance. */
    FlowImpl() {
        // Each flow owns a fresh SDU container, so flows do not share selections.
        newSduContainer = new NewSduContainerImpl();
    }
    
    
    //---------- Methods ---------------------------------------------------//
    
    /** Gets the container for all software deployment units newly selected by the user. */
    public NewSduContainer getNewSduContainer() {
        return newSduContainer;
    }


    /** Creates the upmost deployment actions for the selected software deployment units. */
    public void createDeploymentActions () 
            throws CyclicDependenciesException, UnresolvedDependenciesException,
                   NothingSelectedException, TargetSystemException {
        final Repository repo = RepositoryManager.getInstance().getRepository();
        
        // Checked before any repository work, so an empty selection fails fast.
        if (getNewSduContainer().getRegisteredTopLevelSdus().length == 0) {
            throw new NothingSelectedException();
        }


        // Create the deployment actions for the selected top-level SDUs
        final DeploymentAction[] actions = DeploymentActionFactory.create (
            repo.getServerTypeContainer(), repo.getTargetSystemContainer(), 
            repo.getSduContainer(), repo.getDeploymentContainer(), 
            getNewSduContainer().getRegisteredTopLevelSdus()
        );
        
        // Set up deployment action container from the created actions
        getDeploymentActionContainer().setUpContainer (actions);
    }
    
    
    /** Returns the deployment actions to be performed. */
    public DeploymentActionContainer getDeploymentActionContainer() {
        return deplActionCont;
    }
    
    
    /**
     * Returns a copy of the current repository to which the results of the
     * deployment actions are added. */
    public Repository getVirtualRepository() {
        // Results go into a container-level copy, so the live repository is not changed.
        final Repository copiedRepo = 
            RepositoryManager.getInstance().getRepository().createContainerLevelCopy();
        
        // Insert result of top-level deployment actions
        final DeploymentAction[] topLevelActions = deplActionCont.getTopLevelDeploymentActions();
        for (int i = 0; i < topLevelActions.length; i++) {
            addResultToContainer (topLevelActions[i], deplActionCont, copiedRepo.getDeploymentContainer());
        }
        
        return copiedRepo;
    }
    
    /**
     * Adds the result of the given deployment action to the given deployment container.
     * Thereby, it calls this method recursively for this action's grouped actions.
     */
    private void addResultToContainer (DeploymentAction action, DeploymentActionContainer actionCont, 
                                       DeplContainer deplCont) {
        // Perform operation for all grouped actions
        final DeploymentAction[] groupedActions = 
            actionCont.getDeploymentActions (action.getGroupedDeploymentActionIDs());
        // Grouped actions are added depth-first, before the action that groups them.
        for (int i = 0; i < groupedActions.length; i++) {
            addResultToContainer (groupedActions[i], actionCont, deplCont);
        }
        
        // The action's own result is added after all its grouped actions.
        action.addResult (deplCont);
    }
}
