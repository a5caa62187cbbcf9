package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.Deployment;

/**
 * <p>All those aspects of a {@link DeploymentAction} which depend on the actual form of deployment
 * (initial deployment, update, ...).</p>
 */

public interface ActionTypeSpecific  {
    /**
     * Get the deployment action ID of the deployment action that is associated with the
     * {@link ActionTypeSpecific} instance.
     */
    public String getDeploymentActionID();
    /**
     * Get the deployment that will exist after processing the {@link ActionTypeSpecific} instance.
     */
    public Deployment getNewDeployment();
    /**
     * Get the {@link DeploymentActionPostProcessor} instance for post processing the
     * deployment action result.
     */
    public DeploymentActionPostProcessor getPostProcessor();
    /**
     * Accept a visitor which dispatches on the concrete type of {@link ActionTypeSpecific}.
     */
    public void accept(ActionTypeSpecificVisitor visitor);
    /**
     * Check whether this action type is physical.
     */
    public boolean isPhysical();
    /**
     * Get the deployment action IDs of the deployments this action requires.
     */
    public String[] getIDsOfRequiredDeployments();
    /**
     * Set the state of the corresponding deployment action.
     */
    public void setActionState(ActionState actionState);
    /**
     * Get the state of the corresponding deployment action.
     */
    public ActionState getActionState();
    /**
     * Get a description for debugging and logging.
     */
    public String toString();
}
