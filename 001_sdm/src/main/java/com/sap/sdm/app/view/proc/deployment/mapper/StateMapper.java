/*
 * Flattens the current state of an install context into one VState. It reads the state's name and
 * then, for each state subtype the state is an instance of, copies that subtype's fields. Fields
 * that no matching subtype sets keep their defaults of null, zero or false, so which details apply
 * depends on the kind of state. The checks are independent ifs, so a state that implements several
 * of these types contributes the fields of each, and later blocks overwrite shared fields such as
 * the action counts.
 */
package com.sap.sdm.app.view.proc.deployment.mapper;

import com.sap.sdm.app.proc.deployment.states.InstContext;
import com.sap.sdm.app.proc.deployment.states.State;
import com.sap.sdm.app.proc.deployment.states.StateAfterDeployment;
import com.sap.sdm.app.proc.deployment.states.StateBeforeFirstDeployment;
import com.sap.sdm.app.proc.deployment.states.StateBeforeNextDeployment;
import com.sap.sdm.app.proc.deployment.states.StateInfo;
import com.sap.sdm.app.proc.deployment.states.StateRequestTargets;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;
import com.sap.sdm.app.view.proc.deployment.VState;

final class StateMapper {

  StateMapper() {
    // Intentionally empty
  }

  static VState map(InstContext instContext) {
    State currentStateS = instContext.getCurrentState();
    String currentState = currentStateS.getName();
    String infoText = null;
    String nextState = null;
    String resultText = null;
    String deploymentID = null;
    // The action state codes default to 0, the same code ActionStateMapper gives UNKNOWN, so a
    // state without execution data reads as unknown.
    int deplActStateBeforeExec = 0;
    int deplActStateAfterExec = 0;
    boolean deploymentFinished = false;
    String nextDeploymentID = null;
    int deploymentActionCount = 0;
    int deploymentActionFinishedCount = 0;
    int j2eeEngineStateChange = 0;
    String initialJ2EEEngineStateChange = null;
    int finalJ2EEEngineStateChange = 0;
    if (currentStateS instanceof StateInfo) {
      infoText = ((StateInfo) currentStateS).getInfoText();
      // Only the name of the next state is kept, not the state object itself.
      nextState = ((StateInfo) currentStateS).getNextState().getName();
    }

    if (currentStateS instanceof StateBeforeFirstDeployment) {
      StateBeforeFirstDeployment beforeFirstDeployment = (StateBeforeFirstDeployment) currentStateS;
      nextDeploymentID = beforeFirstDeployment.getNextDeploymentID();
      deploymentActionCount = beforeFirstDeployment.getDeploymentActionCount();
      // The finished count is set to zero before the first deployment, whereas the later states
      // read it from the state. With 5 actions, for example, this reports 0 of 5.
      deploymentActionFinishedCount = 0;
      // Before the first deployment the engine state change arrives as a description string. The
      // later states give it as an int, in j2eeEngineStateChange or finalJ2EEEngineStateChange.
      initialJ2EEEngineStateChange = beforeFirstDeployment.getJ2EEEngineStateChangeDescription();
    }

    if (currentStateS instanceof StateBeforeNextDeployment) {
      StateBeforeNextDeployment beforeNextDeployment = (StateBeforeNextDeployment) currentStateS;
      nextDeploymentID = beforeNextDeployment.getNextDeploymentID();
      deploymentActionCount = beforeNextDeployment.getDeploymentActionCount();
      j2eeEngineStateChange = beforeNextDeployment.getJ2EEEngineStateChange();
      deploymentActionFinishedCount =
        beforeNextDeployment.getDeploymentActionFinishedCount();
    }

    if (currentStateS instanceof StateAfterDeployment) {
      StateAfterDeployment afterDeployment = (StateAfterDeployment) currentStateS;
      resultText = afterDeployment.getResultText();
      deploymentID = afterDeployment.getDeploymentID();
      // The before and after action states become ActionStateMapper integer codes, so an action
      // state that cannot be mapped makes this method throw IllegalStateException.
      deplActStateBeforeExec = ActionStateMapper
                               .map(afterDeployment.getDeploymentActionStateBeforeExecution());
      deplActStateAfterExec = ActionStateMapper
                              .map(afterDeployment.getDeploymentActionStateAfterExecution());
      deploymentFinished = afterDeployment.isDeploymentFinished();
      deploymentActionFinishedCount = afterDeployment.getDeploymentActionFinishedCount();
      deploymentActionCount = afterDeployment.getDeploymentActionCount();
      finalJ2EEEngineStateChange = afterDeployment.getFinalJ2EEEngineStateChange();
    }

    if (currentStateS instanceof StateRequestTargets) {
      StateRequestTargets requestTargets = (StateRequestTargets) currentStateS;
    }


    // The fourteen values are passed by position, so their order here must match the parameter
    // order of createState.
    VState state =
      VFlowFactory.getInstance().createState(currentState, infoText, nextState, resultText,
                                             deploymentID, deplActStateBeforeExec,
                                             deplActStateAfterExec, deploymentFinished,
                                             nextDeploymentID,
                                             deploymentActionCount, deploymentActionFinishedCount,
                                             j2eeEngineStateChange,
                                             initialJ2EEEngineStateChange,
                                             finalJ2EEEngineStateChange);
    return state;
  }
}
