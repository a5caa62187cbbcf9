/*
 * Runs one deployment action and turns its outcome into a DeploymentExecutionResult. execute
 * refuses an action that is not ready; otherwise it runs the action, refreshes its state in the
 * container, and then branches on that state. Failure and undefined states are logged as errors,
 * warnings as warnings, and success as info. On warning or success the action's result is first
 * added to the repository's deployment container. The finally block pairs trace exit with entry on
 * every path, including early returns and exceptions.
 */
package com.sap.sdm.app.proc.deployment.controllers.internal.impl;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.app.proc.deployment.DeploymentActionResult;
import com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutionResult;
import com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutionResultType;
import com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutor;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.StackTrace;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

class DeploymentExecutorImpl implements DeploymentExecutor {
    
    private static final Trace trace = Trace.getTrace(DeploymentExecutorImpl.class);
    private static final Logger log = Logger.getLogger();

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutor
     * #execute(com.sap.sdm.app.proc.deployment.DeploymentActionContainer,
     * com.sap.sdm.app.proc.deployment.DeploymentAction)
     */
    public DeploymentExecutionResult execute(DeploymentActionContainer actionContainer, 
            DeploymentAction action) {

        // Matched by trace.exiting() in the finally block, so the trace stays balanced even when
        // the action throws.
        trace.entering("execute()");
        try {
            // An action that is not ready returns at once: it is not run, nothing is logged and
            // the container is not updated.
            if (!action.isReadyForExecution()) {
                return new DeploymentExecutionResultImpl(

                        DeploymentExecutionResultType.NOTREADYFOREXECUTION,
                        "The deployment action is not ready for execution.");
            } else {
                log.info(new StringBuffer().append("Starting: ").append(
                        action.getActionTypeSpecific()).toString()); // $JL-LOG$
                // The returned object only supplies the description text and a possible throwable;
                // it does not decide the outcome.
                DeploymentActionResult deplActResult = action.execute();
                
                // make sure that action states in underlying data model are up-to-date
                trace.debug("Update action status.");
                actionContainer.updateActionState(action);
                // The status is read after the container update, and this state alone selects the
                // branch below. A null or unknown state falls through to the UNDEFINED branch.
                ActionState actStateAfterExec = action.getActionStatus();
                trace.debug("Starting to evaluate state of " + "deployment action after execution");
                StringBuffer errorTextBuffer;
                DeploymentExecutionResult result;
                // Handling of Errors which occur during deployment
                Throwable throwable = deplActResult.getThrowable();
                String backTrace = null;
                
                // Only an Error gets a stack trace; an Exception in the result is not reported
                // here. backTrace is logged in the failure, warning and undefined branches, but
                // never in the success branch.
                if (null != throwable
                        && throwable instanceof Error) {
                    backTrace = new StringBuffer().append("Caught an error during "
                        + "execution of deployment action. " + "Stack Trace of this error is:")
                        .append(Constants.EOL).append(
                                StackTrace.getStackTrace(throwable)).toString();
                }
                if (ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY.equals(actStateAfterExec)) {
                    // For component X with description "disk full", the text becomes "Aborted:
                    // X:", then EOL, then "disk full".
                    errorTextBuffer =
                            new StringBuffer(new StringBuffer().append("Aborted: ").append(
                                    action.getSelectedSdu().getComponent()).append(":").append(
                                    Constants.EOL).toString()); // $JL-LOG$
                    String resultDescription = deplActResult.getResultDescription();
                    // A null description, or one that is empty after trimming, counts as missing
                    // and is replaced by the fallback sentence.
                    if (resultDescription != null && !resultDescription.trim().equals("")) {
                        errorTextBuffer.append(resultDescription);
                    } else {
                        errorTextBuffer.append("No further description found.");
                    }
                    log.error(errorTextBuffer.toString());
                    if (null != backTrace) {
                        log.error(backTrace);
                    }
                    result = new DeploymentExecutionResultImpl(

                        DeploymentExecutionResultType.ACTIONFINISHEDNOTSUCCESSFUL, errorTextBuffer
                                .toString());
                } else if (ActionState.ACTION_FINISHED_WARNING.equals(actStateAfterExec)) {
                    // As on success, the warning path adds the action's result to the repository's
                    // deployment container. The failed path does not.
                    action.addResult(RepositoryManager.getInstance().getRepository()
                       .getDeploymentContainer());
                    errorTextBuffer =
                            new StringBuffer(new StringBuffer().append("Finished with warnings: ")
                                    .append(action.getSelectedSdu().getComponent()).append(":")
                                    .append(Constants.EOL).toString()); // $JL-LOG$
                    String resultDescription = deplActResult.getResultDescription();
                    if (resultDescription != null && !resultDescription.trim().equals("")) {
                        errorTextBuffer.append(resultDescription);
                    } else {
                        errorTextBuffer.append("No further description found.");
                    }
                    log.warning(errorTextBuffer.toString());
                    if (null != backTrace) {
                        log.warning(backTrace);
                    }
                    result = new DeploymentExecutionResultImpl(
                        DeploymentExecutionResultType.ACTIONFINISHEDWARNING, errorTextBuffer
                                .toString());
                } else if (ActionState.ACTION_FINISHED_SUCCESSFULLY.equals(actStateAfterExec)) {
                    // Add the action's result to the repository's deployment container
                    action.addResult(RepositoryManager.getInstance().
                            getRepository().getDeploymentContainer());
                    // Unlike the other branches, the colon and EOL are added only when a
                    // description exists. With a blank description the text is just "Finished
                    // successfully: X".
                    errorTextBuffer = new StringBuffer(new StringBuffer().append(
                            "Finished successfully: ").append(
                            action.getSelectedSdu().getComponent()).toString()); // $JL-LOG$
                    String resultDescription =
                            deplActResult.getResultDescription();
                    if (resultDescription != null && !resultDescription.trim().equals("")) {
                        errorTextBuffer.append(new StringBuffer().append(":").append(
                                Constants.EOL).append(resultDescription).toString()); // $JL-LOG$
                    }
                    log.info(errorTextBuffer.toString());
                    result = new DeploymentExecutionResultImpl(
                        DeploymentExecutionResultType.OK, errorTextBuffer.toString());
                } else {
                    // This branch ignores the result description and reports only the component.
                    String errText =
                            new StringBuffer().append("Resulted in undefined state: ").append(
                                    action.getSelectedSdu().getComponent()).toString();
                    
                    log.error(errText);
                    if (null != backTrace) {
                        log.error(backTrace);
                    }
                    result = new DeploymentExecutionResultImpl(

                        DeploymentExecutionResultType.UNDEFINED, errText);
                }
                trace.debug("Finished evaluation of state of deployment action after execution");
                // The returned text is the same string that was written to the log.
                return result;
            }
        } finally {
            trace.exiting();
        }
    }
}
