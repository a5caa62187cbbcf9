package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.DeplContainer;

/**
 * A container for all actions necessary to execute a deployment operation in its context.
 */
public interface DeploymentActionContainer {
    /* possible values returned from recognizeDeploymentActionType */
    public static final int NOT_DETERMINED_ACTION = -1;
    /**
     * Values returned by recognizeDeploymentActionType; -1 means the type could not be determined.
     */
    public static final int NOT_ENGINE_ACTION = 0;
    public static final int ONLINE_ENGINE_ACTION = 1;
    public static final int OFFLINE_ENGINE_ACTION = 2;
    /**
     * Initialize the container.
     */
    public void initialize();
    /**
     * Check whether an online deployment action is registered.
     */
    public boolean containsOnlineDeployment();
    /**
     * Check whether an offline deployment action is registered.
     */
    public boolean containsOfflineDeployment();
    /**
     * The respective action type is returned.
     * @param deploymentAction The deployment action whose type is recognized.
     */
    public int recognizeDeploymentActionType(DeploymentAction deploymentAction);
    /**
     * Set up the container for the given deployment actions.
     * 
     * @param deploymentActions The <code>DeploymentAction</code> instances that are relevant
     *  to be executed in the current context.
     */
    public void setUpContainer(DeploymentAction[] deploymentActions);
    /**
     * Get the container of the new deployments.
     */
    public DeplContainer getNewDeploymentContainer();
    /**
     * Get an instance of <code>DeploymentAction</code> identified by a <code>String</code>.
     *
     * @param deploymentActionID The identifier of the deployment action instance searched for.
     * @return The <code>DeploymentAction</code> identified.
     */
    public DeploymentAction getDeploymentAction(String deploymentActionID);
    /**
     * Get the {@link DeploymentAction} instances with the given IDs.
     * @param deploymentActionIDs The identifiers of the deployment actions searched for.
     */
    public DeploymentAction[] getDeploymentActions(String[] deploymentActionIDs);
    /**
     * Get all {@link DeploymentAction} instances managed by the {@link DeploymentActionContainer}.
     */
    public DeploymentAction[] getAllDeploymentActions();
    /**
     * Get the top-level {@link DeploymentAction} instances managed by the {@link DeploymentActionContainer}.
     */
    public DeploymentAction[] getTopLevelDeploymentActions();
    /**
     * Get the number of initial deployment and update actions.
     */
    public int getNumberOfInitialAndUpdateActions();
    /**
     * Get the number of finished actions of this {@link DeploymentActionContainer}.
     */
    public int getNumberOfFinishedActions();
    /**
     * Check, if all actions of the {@link DeploymentActionContainer} have ended successfully.
     */
    public boolean allActionsSuccessfullyExecuted();
    /**
     * Get an iterator for the deployment actions.
     */
    public ActionIterator getIterator();
    /**
     * Get the first executable deployment action.
     * @param errorHandlingStrategy The error handling strategy applying to the processing.
     * @return The first executable deployment action.
     */
    public DeploymentAction getFirstExecutableDeploymentAction(ErrorHandlingStrategy errorHandlingStrategy);
    /**
     * Get the first processable deployment action.
     * @param errorHandlingStrategy The error handling strategy applying to the processing.
     * @return The first processable deployment action.
     */
    public DeploymentAction getFirstProcessableDeploymentAction(ErrorHandlingStrategy errorHandlingStrategy);
    /**
     * Update the action state of the given deployment action.
     */
    public void updateActionState(DeploymentAction deploymentAction);
    /**
     * Update the action states of the deployment actions in the container.
     */
    public void updateActionStates();
}
