/*
 * Exposes the current and next state of a deployment process, with its progress counts, texts and
 * J2EE engine state changes. processEvent advances the process and reports a failure or a broken
 * connection through the two checked exceptions.
 */
package com.sap.sdm.app.view.proc.deployment;

import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;

/**
 * The view for a process State
 */
public interface VState {

    public String getCurrentState();

    public void processEvent(InstEventIF event) throws ProcessEventException, ServerConnectException;

    public int getJ2EEEngineStateChange();
    public String getInitialJ2EEEngineStateChange();
    public int getFinalJ2EEEngineStateChange();


    public String getInfoText();
    public String getNextState();

    public String getNextDeploymentID();
    public int getDeploymentActionCount();

    public int getDeploymentActionFinishedCount();

    public String getResultText();
    public String getDeploymentID();

    public int getDeploymentActionStateBeforeExecution();
    public int getDeploymentActionStateAfterExecution();

    public boolean isDeploymentFinished();

}
