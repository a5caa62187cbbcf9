/*
 * Visitor that drives an undeployment process one state at a time; UndeployerImpl keeps calling
 * accept until the process finishes or stop() returns true. It shares the deployment-to-item map
 * with UndeployerImpl and writes each item's result: NOT_EXECUTED during selection, ERROR for an
 * unselectable deployment, and the mapped outcome after each executed action. Once set, the stop
 * flag is never cleared, so a failed selection ends the loop.
 */
package com.sap.sdm.app.sequential.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.UndeploymentProcessor;
import com.sap.sdm.app.proc.undeployment.action.ExecutableState;
import com.sap.sdm.app.proc.undeployment.action.NotExecutable;
import com.sap.sdm.app.proc.undeployment.action.ResultType;
import com.sap.sdm.app.proc.undeployment.action.UAAfterExec;
import com.sap.sdm.app.proc.undeployment.action.UAInSelection;
import com.sap.sdm.app.proc.undeployment.action.UAInSelectionVisitor;
import com.sap.sdm.app.proc.undeployment.action.UANotSelectable;
import com.sap.sdm.app.proc.undeployment.action.UASelectable;
import com.sap.sdm.app.proc.undeployment.states.AfterExecutingAction;
import com.sap.sdm.app.proc.undeployment.states.BeforeExecutingAction;
import com.sap.sdm.app.proc.undeployment.states.Finished;
import com.sap.sdm.app.proc.undeployment.states.SelectingDeployments;
import com.sap.sdm.app.sequential.undeployment.ResultTypes;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.util.log.Logger;

import java.util.Map;

final class Processor implements UndeploymentProcessor {
  private static final Logger log = Logger.getLogger();
  private final Map deploymentsItemsMap;
  /**
   * Set when a deployment has no action, an action is unselectable, or execution cannot be
   * triggered.
   */
  private boolean stop = false;


  Processor (Map deploymentsItemsMap) {
    this.deploymentsItemsMap = deploymentsItemsMap;
  }

  boolean stop () {
    return stop;
  }

  public void visit(final SelectingDeployments state) {

    SdaDeployment [] deplsToBeProcessed =
      (SdaDeployment []) deploymentsItemsMap.keySet().
        toArray(new SdaDeployment[0]);

    //select the actions for all the deployments
    for (int i=0; i<deplsToBeProcessed.length; i++) {

      final UndeployItemImpl item = (UndeployItemImpl) deploymentsItemsMap.get(deplsToBeProcessed[i]);
      // Every queued item starts as NOT_EXECUTED, so items whose action never runs keep that
      // result.
      item.setResult(new ResultImpl (ResultTypes.NOT_EXECUTED, ""));

      UAInSelection action = state.getByDeployment (deplsToBeProcessed[i]);
      // A missing action only logs and sets stop; the loop goes on so the remaining items still
      // get results and selections.
      if (action == null) {
        log.error (
          new StringBuffer ("No undeployment action found for SDA deployment ").
            append (deplsToBeProcessed[i]).toString());
        stop = true;
      }
      else
        action.accept (new UAInSelectionVisitor() {
          public void visit(UASelectable action) {
            // Checking isSelected first means changeSelectionState is only called for actions not
            // yet selected.
            if (! action.isSelected())
              state.changeSelectionState (action);
          }
          public void visit(UANotSelectable action) {
            String msg =
                new StringBuffer ("Deployment '").
                  append(action.getDeployment().getDeploymentId()).
                  append("' ").append("is not selectable: ").
                  append(action.getAdditionalInfo()).toString();
            log.error(msg);

            item.setResult(new ResultImpl (ResultTypes.ERROR, msg));
            stop = true;
          }
        });
    }

    // Execution starts only if every item had a selectable action and the state permits it;
    // otherwise each selected action that is NotExecutable is logged with its additional info.
    if (!stop && state.canTriggerExecution())
      state.triggerExecution();
    else {
      stop = true;
      //execution cannot be triggered - report the selected
      // actions which are not executable
      UASelectable [] selectableActions = state.getSelectables();
      for (int i=0; i<selectableActions.length; i++) {
        if (selectableActions[i].isSelected()) {
          ExecutableState execState = selectableActions[i].getExecutableState();
          if (execState instanceof NotExecutable) {
            log.error (
              new StringBuffer ("Deployment '").
                append (selectableActions[i].getDeployment().getDeploymentId()).
                append("' cannot be undeployed: ").toString());
            String [] addInfo = ((NotExecutable)execState).getAdditionalInfo();
            for (int j=0; j<addInfo.length; j++) {
              log.error (addInfo[j]);
            }
          }
        }
      }
    }
  }

  /**
   * Runs the pending action; its outcome is recorded when the process is later visited in
   * AfterExecutingAction.
   */
  public void visit(BeforeExecutingAction state) {
    state.execute();
  }

  public void visit(AfterExecutingAction state) {
    UAAfterExec action = state.getExecutedAction();
    ResultTypes mappedResultType;
    // Maps the process's result type onto the public ResultTypes; any other value is logged as
    // fatal and aborts with IllegalStateException.
    if (action.getResultType().equals(ResultType.ERROR))
      mappedResultType = ResultTypes.ERROR;
    else if (action.getResultType().equals(ResultType.SUCCESS))
      mappedResultType = ResultTypes.SUCCESS;
    else if (action.getResultType().equals(ResultType.WARNING))
      mappedResultType = ResultTypes.WARNING;
    else {
      String errText = new StringBuffer("Unknown result type ").append (action.getResultType()).toString();
      log.fatal(errText);
      throw new IllegalStateException (errText);
    }
    // The executed action's deployment is the same key addItem stored, so its item gets the final
    // result.
    UndeployItemImpl item = (UndeployItemImpl) deploymentsItemsMap.get(action.getDeployment());
    item.setResult(new ResultImpl (mappedResultType, action.getAdditionalInfo()));
    // Advances the process; the loop in UndeployerImpl then visits whatever state follows.
    state.next();
  }

  /**
   * Nothing to do; the loop ends through the process's isFinished.
   */
  public void visit(Finished state) {}

}
