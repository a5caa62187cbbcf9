package com.sap.sdm.app.proc.deployment.states.eventhandler;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutionResult;
import com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutionResultType;
import com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutor;
import com.sap.sdm.app.proc.deployment.controllers.internal.InternalControllersFactory;
import com.sap.sdm.app.proc.deployment.states.StateAfterDeployment;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

public final class ExecuteDeploymentHandler
{
  private static final Trace trace =
    Trace.getTrace(ExecuteDeploymentHandler.class);
  private static final Logger log = Logger.getLogger();

  private ExecuteDeploymentHandler()
  {
  }

  /**
   * Picks the first processable action of the flow and either executes it or marks it skipped. The
   * strategy decides which actions count as executable and processable. The action status is
   * recorded before and after, so the after-deployment state can compare them.
   */
  public static void handleEvent(StateAfterDeployment afterDeployment)
  {
    DeploymentActionContainer actionCont =
      SessionStateManager.getInstance().getFlow()
      .getDeploymentActionContainer();

    // get the error handling strategy
    ErrorHandlingStrategy strategy =
      SessionStateManager.getInstance().getSessionConfiguration()
      .getErrorHandlingStrategy();

    DeploymentAction first =
      actionCont.getFirstExecutableDeploymentAction(strategy);
    // This is dereferenced without a null check, so the container must hold a processable action
    // when this event arrives.
    DeploymentAction firstn =
      actionCont.getFirstProcessableDeploymentAction(strategy);

    // copy the id
    String id = firstn.getDeploymentActionID();

    // set the values required for the after deployment state
    afterDeployment.setDeploymentID(firstn.getDeploymentActionID());
    afterDeployment.setDeploymentActionStateBeforeExecution(
      firstn.getActionStatus());

    // The action runs only when the first processable action is also the first executable one,
    // matched by ID. A null executable action means nothing can run, so the processable one is
    // skipped.
    if (first != null &&
        firstn.getDeploymentActionID().equals(first.getDeploymentActionID()))
    {
      executeAction(actionCont, firstn, afterDeployment);
    }
    else
    {
      // the first processable action is not executable, so it is skipped
      skipAction(firstn, afterDeployment);
    }

    // set the values required for the after deployment state
    afterDeployment.setDeploymentActionStateAfterExecution(
      firstn.getActionStatus());
  }

  /**
   * A skipped action carries no result text, so any text from an earlier action is cleared here.
   */
  private static void skipAction(DeploymentAction action,
    StateAfterDeployment afterDeployment)
  {
    action.setActionStatus(ActionState.ACTION_SKIPPED);
    afterDeployment.setResultText(null);

    log.info(new StringBuffer().append("Skipping: ")
      .append(action.getActionTypeSpecific()).toString());
  }

  /**
   * Failure results other than NOTREADYFOREXECUTION and UNDEFINED are not thrown. Their text is
   * handed to the after-deployment state instead.
   */
  private static void executeAction(DeploymentActionContainer actionCont,
    DeploymentAction action, StateAfterDeployment afterDeployment)
  {
    DeploymentExecutor executor;

    executor = InternalControllersFactory
      .getInstance().createDeploymentExecutor();

    // Execute the action
    DeploymentExecutionResult execResult =
      executor.execute(actionCont, action);
    DeploymentExecutionResultType execResultType =
      execResult.getResultType();

    // An action that was not ready or has an undefined result is a fatal error.
    if (execResultType == DeploymentExecutionResultType.NOTREADYFOREXECUTION ||
        execResultType == DeploymentExecutionResultType.UNDEFINED)
    {
      log.fatal(execResult.getResultText());
      throw new IllegalStateException(execResult.getResultText());
    }
    else
    {
      // if the result type is OK then we have no result text
      if (execResultType == DeploymentExecutionResultType.OK)
      {
        afterDeployment.setResultText(null);
      }
      else
      {
        afterDeployment.setResultText(execResult.getResultText());
      }
    }
  }
}
