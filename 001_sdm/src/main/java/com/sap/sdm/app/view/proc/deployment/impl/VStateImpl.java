/*
 * Carries a snapshot of deployment progress, fixed at construction: current and next state names,
 * texts, IDs, counters and engine state-change values. It also forwards process events to the
 * deployment logic. On the server, events go straight to DeployEventProcessor; on a client, they
 * travel as a command and an error reply is turned into an exception. processEvent changes none of
 * the fields here.
 */
package com.sap.sdm.app.view.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.app.view.controllers.DeployEventProcessor;
import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;
import com.sap.sdm.app.view.proc.deployment.VState;
import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.client_server.deployserver.commands.CmdProcessEvent;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Trace;

final class VStateImpl implements VState {
  private static final Trace trace = Trace.getTrace(VStateImpl.class);

  /**
   * These initial values are overwritten by the constructor, which sets every field.
   */
  private String currentState = null, infoText = null, nextState = null, resultText = null,
                 deploymentID = null, nextDeploymentID = null;
  private int deplActStateBeforeExec = 0, deplActStateAfterExec = 0,
              deploymentActionCount = 0, deploymentActionFinishedCount = 0,
              j2eeEngineStateChange = 0, finalJ2EEEngineStateChange = 0;
  private String initialJ2EEEngineStateChange = null;
  private boolean deploymentFinished = false;

  VStateImpl(String vCurrentState,
             String vInfoText,
             String vNextState,
             String vResultText,
             String vDeploymentID,
             int vDeplActStateBeforeExec,
             int vDeplActStateAfterExec,
             boolean vDeploymentFinished,
             String vNextDeploymentID,
             int vDeploymentActionCount,
             int vDeploymentActionFinishedCount,
             int vJ2EEEngineStateChange,
             String vInitialJ2EEEngineStateChange,
             int vFinalJ2EEEngineStateChange
  ) {
    currentState = vCurrentState;
    infoText = vInfoText;
    nextState = vNextState;
    resultText = vResultText;
    deploymentID = vDeploymentID;
    deplActStateBeforeExec = vDeplActStateBeforeExec;
    deplActStateAfterExec = vDeplActStateAfterExec;
    deploymentFinished = vDeploymentFinished;
    nextDeploymentID = vNextDeploymentID;
    deploymentActionCount = vDeploymentActionCount;
    deploymentActionFinishedCount = vDeploymentActionFinishedCount;
    j2eeEngineStateChange = vJ2EEEngineStateChange;
    initialJ2EEEngineStateChange = vInitialJ2EEEngineStateChange;
    finalJ2EEEngineStateChange = vFinalJ2EEEngineStateChange;
  }

  public String getCurrentState() {
    return currentState;
  }

  /**
   * Returns normally when the event is accepted; on the client path failures surface as the two
   * declared exceptions, while on the server path any exception comes from DeployEventProcessor
   * itself.
   */
  public void processEvent(InstEventIF event) throws ProcessEventException, ServerConnectException {
    if (ClientServer.isServer()) {
      DeployEventProcessor.processEvent(event);
    }
    else {

      try {
        // Entering is paired with exiting in the finally block, so the trace stays balanced even
        // when an exception is thrown below.
        trace.entering(
               "(ClientSide)VStateImpl.processEvent("
               + (null == event ? "null" : event.getName())  + ")"
        );
        CmdProcessEvent cmdProcessEvent = DeployCmdFactory.getInstance().createCmdProcessEvent(event);

        CmdClient cmdClient = CmdClient.getInstance();
        CmdIF result = cmdClient.processCommand(cmdProcessEvent);

        // A missing reply is reported as a processing failure naming the event and this object's
        // current state.
        if (null == result) {
          throw new ProcessEventException(event.getName(),
                                          currentState,
                                          "FATAL: Processing Event returned no result at all."
          );
        }

        trace.debug("Received command: " + result.getMyName());
        // A reply that is not a CmdError is taken as success, and the method returns without
        // further checks.
        if (result instanceof CmdError) {
          CmdError cmdError = (CmdError)result;
          // Collects whatever detail the error carries; with no exception and error text "timeout"
          // this becomes "Error text: timeout", and with neither it stays empty.
          String errText = "";
          if (null != cmdError.getException()) {
            errText += "Exception: "  + cmdError.getException();
          }
          if (null != cmdError.getErrorText()) {
            errText += "Error text: " + cmdError.getErrorText();
          }

          // Only an I/O failure that also left the client connection closed counts as a lost
          // server connection; every other error reply is a processing failure, so callers can
          // tell a dead connection from a rejected event.
          if (cmdClient.isIOExceptionThrown() && cmdClient.isClosed()) {
            throw new ServerConnectException(event.getName(), currentState, errText);
          }
          else {
            throw new ProcessEventException(event.getName(), currentState, errText);
          }
        }
      }
      finally {
        trace.exiting();
      }
    }
  }

  public String getInitialJ2EEEngineStateChange() {
    return initialJ2EEEngineStateChange;
  }

  public String getInfoText() {
    return infoText;
  }

  public String getNextState() {
    return nextState;
  }

  public String getNextDeploymentID() {
    return nextDeploymentID;
  }

  public int getDeploymentActionCount() {
    return deploymentActionCount;
  }

  public int getDeploymentActionFinishedCount() {
    return deploymentActionFinishedCount;
  }

  public int getJ2EEEngineStateChange() {
    return j2eeEngineStateChange;
  }

  public String getResultText() {
    return resultText;
  }

  public int getFinalJ2EEEngineStateChange() {
    return finalJ2EEEngineStateChange;
  }

  public String getDeploymentID() {
    return deploymentID;
  }

  public int getDeploymentActionStateBeforeExecution() {
    return deplActStateBeforeExec;
  }

  public int getDeploymentActionStateAfterExecution() {
    return deplActStateAfterExec;
  }

  public boolean isDeploymentFinished() {
    return deploymentFinished;
  }
}
