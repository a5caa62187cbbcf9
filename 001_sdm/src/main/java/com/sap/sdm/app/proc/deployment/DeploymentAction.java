package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.xml.XMLElementIF;

/**
 * <p>An object containing the information to start the processing of a particular action.</p>
 */

public interface DeploymentAction {
    /**
     * Get the identifier of this {@link DeploymentAction}.
     */
    public String getDeploymentActionID();
    /**
     * Check if the DeploymentAction is top level.
     */
    public boolean isTopLevel();
    /**
     * Get the container for the specific aspects of this deployment action.
     */
    public ActionTypeSpecific getActionTypeSpecific();
    /**
     * Decide, if it is possible to create a {@link DeploymentActionProcessorIF} for this
     * {@link DeploymentAction}.
     */
    public boolean canCreateDeploymentActionProcessor();

    /**
     * <p>Create an object of a class implementing {@link DeploymentActionProcessorIF}.</p>
     */
    public void createDeploymentActionProcessor(boolean determineLocks) throws DeploymentActionException, UnsupportedOperationException;
    /**
     * <p>Create an object of a class implementing {@link DeploymentActionProcessorIF}.</p>
     * @param commandContext Command XML element to use the context of the command
     */
    public void createDeploymentActionProcessor(boolean determineLocks, XMLElementIF commandContext) throws DeploymentActionException, UnsupportedOperationException;
    
    /**
     * Get an object of a class implementing {@link DeploymentActionProcessorIF}.
     * @return The object of a class implementing {@link DeploymentActionProcessorIF}.
     */
    public DeploymentActionProcessorIF getDeploymentActionProcessor();
    
    /**
     * Set the state of the deployment action.
     */
    public void setActionStatus(ActionState actionStatus);
    /**
     * Returns the state last set through setActionStatus.
     */
    public ActionState getActionStatus();
    /**
     * @return The SDUs grouped by this action.
     */
    public Sdu[] getGroupedSDUs();
    /**
     * Return the <code>DeploymentAction</code> IDs of those <code>DeploymentAction</code>
     * instances which are grouped by the current <code>DeploymentAction</code>.
     * @return The <code>DeploymentAction</code> IDs grouped by this <code>DeploymentAction</code>.
     */
    public String[] getGroupedDeploymentActionIDs();
    /**
     * Check whether a DeploymentAction has all information necessary to execute it.
     */
    public boolean isReadyForExecution();
    /**
     * Check whether a DeploymentAction has been successfully executed.
     */
    public boolean hasBeenExecutedSuccessfully();
    /**
     * Check whether a DeploymentAction has been executed.
     */
    public boolean hasBeenExecuted();
    /**
     * Check whether a DeploymentAction has been processed.
     */
    public boolean hasBeenProcessed();
    /**
     * <p>Execute the DeploymentAction.</p>
     *
     * @return The result of processing of the deployment action.
     */
    public DeploymentActionResult execute();
    /**
     * Add a processing result to this deployment action.
     * 
     * @param newResult The processing result.
     */
    public void addResult(DeplContainer newResult);
    /**
     * Get the {@link Sdu} that this {@link DeploymentAction}
     * instance has been created for.
     *
     * @return The selected {@link Sdu}.
     */
    public Sdu getSelectedSdu();
}
