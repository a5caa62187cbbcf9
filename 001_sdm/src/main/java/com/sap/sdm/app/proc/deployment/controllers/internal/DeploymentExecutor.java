package com.sap.sdm.app.proc.deployment.controllers.internal;

import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;

/** This interface consists of a high level function for executing a deployment action. */
public interface DeploymentExecutor {
    /**
     * Executes an enabled deloyment action.
     *
     * @param actionContainer The container of the deployment actions.
     * @param action The action to execute.
     * @return The result of the execution.
     */
    public DeploymentExecutionResult execute(DeploymentActionContainer actionContainer, DeploymentAction action);
}
