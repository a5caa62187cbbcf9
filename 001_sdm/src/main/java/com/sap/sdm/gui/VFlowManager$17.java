/*
 * Runs the backward step of the deployment flow on its own thread, started by previousFlow. It
 * first waits on the Swing event thread while VFlowManager$18 masks the UI. It then picks a
 * go-back event by the current state's name: GoBackSDA from RequestTargets, GoBackTargets from
 * BeforeFirstDeployment, and none for ChooseSDU or any other state. After sending, previousState
 * keeps the old state, currentState is reread from the flow and the fifth panel is told of the
 * change. VFlowManager$19 then restores the UI through invokeLater.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.proc.deployment.states.events.GoBackSDA;
import com.sap.sdm.app.proc.deployment.states.events.GoBackTargets;
import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class VFlowManager$17 extends Thread {
    final VFlowManager manager;

    public void run() {
      try {

          try {
              // invokeAndWait holds this thread until masking has finished, so no event is sent
              // while actions are still enabled; an exception thrown inside the masking task is
              // ignored.
              SwingUtilities.invokeAndWait(new VFlowManager$18(this));
          } catch (InvocationTargetException e) {
              // nothing to do
          }

          if (!manager.currentState.getCurrentState().equals("ChooseSDU")) {
              if (manager.currentState.getCurrentState().equals(
                      "RequestTargets")) {
                  // checkSaveTarget returns true for every state, so this branch goes on to
                  // dispose the information dialog and send GoBackSDA.
                  boolean saveSuccessful = manager.checkSaveTarget();
                  if (saveSuccessful) {
                      manager.checkSDAInformationDialog();
                      GoBackSDA goBackSDAEvent = new GoBackSDA();
                      try {
                          // Flow errors are only logged; the state bookkeeping below still runs
                          // and reads whatever state the flow ended in.
                          manager.dpView.getFlow().getVState().processEvent(goBackSDAEvent);
                      } catch(ServerConnectException e) {
                          VFlowManager.log.error(e.getMessage());                                    
                      } catch(ProcessEventException e) {
                          VFlowManager.log.error(e.getMessage());
                      }
                  }
                  manager.previousState = manager.currentState;
                  manager.currentState = manager.dpView.getFlow().getVState();
              } else if (manager.currentState.getCurrentState().equals(
                      "BeforeFirstDeployment")) {
                  GoBackTargets goBackTargets = new GoBackTargets();
                  try {
                      manager.dpView.getFlow().getVState().processEvent(goBackTargets);
                  } catch(ServerConnectException e) {
                      VFlowManager.log.error(e.getMessage());
                  } catch(ProcessEventException e) {
                      VFlowManager.log.error(e.getMessage());
                  }
                  manager.previousState = manager.currentState;
                  manager.currentState = manager.dpView.getFlow().getVState();
              }
          }
    // Runs on this worker thread, not the event thread, and runs even for ChooseSDU or other
    // states where no event was sent.
    manager.deployPanel5.flowStateChanged();
}
    catch (InterruptedException ex) {}
    // Also reached after an interrupt while waiting for the masking task; that skips the state
    // change and flowStateChanged, but the UI is still unmasked.
    SwingUtilities.invokeLater(new VFlowManager$19(this));
}

    VFlowManager$17(VFlowManager manager) {
      super();
      this.manager = manager;
    }
}
