/*
 * Runs on its own thread and drives one step of the deployment flow. It first masks the UI on the
 * Swing event thread and waits for that to finish. Then it reads the flow's current state name
 * once and sends the event or events that match it. Every event goes through process, which also
 * updates the manager's previousState and currentState, so each later state check sees the latest
 * state. The deployment branches hand over to deploy, which loops over the pending deployments and
 * writes into the manager's deploymentBuffer.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.proc.deployment.states.events.CompletedSDU;
import com.sap.sdm.app.proc.deployment.states.events.ExecuteDeployment;
import com.sap.sdm.app.proc.deployment.states.events.InitiateDeployment;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.app.proc.deployment.states.events.NewInstallation;
import com.sap.sdm.app.proc.deployment.states.events.NextDeployment;
import com.sap.sdm.app.proc.deployment.states.events.RestartDeployment;
import com.sap.sdm.app.proc.deployment.states.events.StartInstallation;
import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;

import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Worker behind "Next" in the deployment wizard: sends the events that lead from the current
 * state to the next one and, in the deployment states, runs every pending deployment in turn.
 * The UI is masked by VFlowManager$2 and unmasked by VFlowManager$16.
 */
class VFlowManager$1 extends Thread {
    /**
     * The owning manager; all flow state, the timer, the log buffer and the panels are read and
     * written through it.
     */
    final VFlowManager manager;

    VFlowManager$1(VFlowManager manager) {
      super();
      this.manager = manager;
    }

    public void run() {
      try {
          try {
              // invokeAndWait keeps the worker blocked until the UI is masked, so no flow event is
              // sent while the user can still click.
              SwingUtilities.invokeAndWait(new VFlowManager$2(this));
          } catch (InvocationTargetException e) {
              // nothing to do
          }

          // Cleared on every run; only the final else branch sets it back to true.
          manager.nextFlowLeadToNewInstallation = false;
          manager.deployPanel5.flowStateChanged();
          String state = manager.currentState.getCurrentState();

          if (state.equals("ChooseSDU")) {
              process(new CompletedSDU());
          } else if (state.equals("RequestTargets")) {
              // If checkSaveTarget returns false, no event is sent and the states are only
              // re-read, so the flow stays in RequestTargets.
              if (manager.checkSaveTarget()) {
                  manager.checkSDAInformationDialog();
                  process(new StartInstallation(true));
              } else {
                  refreshStates();
              }
          } else if (state.equals("BeforeFirstDeployment")) {
              // A fresh buffer is created only for the first deployment; the BeforeNextDeployment
              // and restart branches append to the existing log.
              manager.deploymentBuffer = new StringBuffer();
              process(new InitiateDeployment());
              deploy(new VFlowManager$3(this), new VFlowManager$4(this), new VFlowManager$5(this),
                     new VFlowManager$6(this));
          } else if (state.equals("BeforeNextDeployment")) {
              deploy(new VFlowManager$7(this), new VFlowManager$8(this), new VFlowManager$9(this),
                     new VFlowManager$10(this));
          } else if (state.equals("AfterDeployment") && !manager.currentState.isDeploymentFinished()) {
              SwingUtilities.invokeAndWait(new VFlowManager$11(this));
              process(new RestartDeployment());
              deploy(new VFlowManager$12(this), new VFlowManager$13(this), new VFlowManager$14(this),
                     new VFlowManager$15(this));
          } else {
              manager.nextFlowLeadToNewInstallation = true;
              process(new NewInstallation(state));
              manager.mainFrame.resetUndeployProcess();
          }
      } catch (InterruptedException ex) {
      } catch (InvocationTargetException ex) {
          VFlowManager.log.error(ex.getMessage());
      }
      // Runs after every branch and after a caught exception, so the UI is unmasked unless a
      // runtime exception escapes run.
      SwingUtilities.invokeLater(new VFlowManager$16(this));
    }

    /**
     * Sends the event to the flow's state and refreshes the states; returns false only when the
     * server could not be reached.
     */
    private boolean process(InstEventIF event) {
        boolean connected = true;
        try {
            // A ProcessEventException is only logged and still counts as connected, so the
            // deployment loop carries on after it.
            manager.dpView.getFlow().getVState().processEvent(event);
        } catch (ServerConnectException e) {
            VFlowManager.log.error(e.getMessage());
            connected = false;
        } catch (ProcessEventException e) {
            VFlowManager.log.error(e.getMessage());
        }
        // Runs even after a failed event, so currentState always reflects what the flow reports
        // now.
        refreshStates();
        return connected;
    }

    private void refreshStates() {
        // The old state must be saved before currentState is replaced, or previousState would get
        // the new state.
        manager.previousState = manager.currentState;
        manager.currentState = manager.dpView.getFlow().getVState();
    }

    /**
     * Runs the deployments while the flow is in "BeforeNextDeployment", writing each step's result
     * to the deployment log. The timer task shows the elapsed times, before/after refresh the
     * panel around each deployment, end shows the overall time.
     */
    private void deploy(ActionListener timerTask, Runnable before, Runnable after, Runnable end)
        throws InterruptedException, InvocationTargetException
    {
        String eol = manager.eol;
        StringBuffer buf = manager.deploymentBuffer;
        // The Swing timer fires timerTask every 200 ms on the event thread while a deployment
        // runs; each call to deploy creates a new timer.
        manager.timer = new Timer(200, timerTask);
        buf.append(line() + eol + "Deployment started " + new Date() + eol + line() + eol);
        manager.allTimerrun = System.currentTimeMillis();
        boolean firstrun = true;

        // The loop condition uses the state refreshed by the last process call; if the flow is not
        // in BeforeNextDeployment, no deployment runs, yet the start banner is still written and
        // end still runs.
        while (manager.currentState.getCurrentState().equals("BeforeNextDeployment")) {
            manager.timerrun = System.currentTimeMillis();
            manager.timer.start();
            String deplID = manager.currentState.getNextDeploymentID();
            manager.globalDeplID = deplID;
            // firstrun leaves out the leading line break before the first entry, so later entries
            // start on a new line.
            buf.append((firstrun ? "" : eol) + "Starting Deployment of " + deplID);
            firstrun = false;
            // Only codes 1 and 2 add a notice; any other value writes nothing.
            int engineStateChange = manager.currentState.getJ2EEEngineStateChange();
            if (engineStateChange == 1) {
                buf.append(eol + VFlowManager.res.getString("J2EE_Engine_Start_Notification"));
            } else if (engineStateChange == 2) {
                buf.append(eol + VFlowManager.res.getString("J2EE_Engine_Stop_Notification"));
            }
            SwingUtilities.invokeAndWait(before);

            boolean connected = process(new ExecuteDeployment());
            // The timer is stopped before the connection check so it does not keep firing after
            // the break.
            manager.timer.stop();
            if (!connected) {
                // With a lost connection the result, the after runnable and NextDeployment are
                // skipped for this deployment.
                break;
            }
            // Example: timerrun 10000 and a current time of 12500 give a duration of 2500 ms.
            long timeNeeded = System.currentTimeMillis() - manager.timerrun;
            int result = manager.currentState.getDeploymentActionStateAfterExecution();
            String resultText = manager.currentState.getResultText();
            String outcome = null;
            // Codes 3 to 6 map to an outcome text; any other code leaves outcome null, so only the
            // "Starting Deployment" line is logged for that deployment.
            if (result == 4) {
                outcome = " finished with Error";
            } else if (result == 5) {
                outcome = " finished with Warning";
            } else if (result == 3) {
                outcome = " finished successfully";
            } else if (result == 6) {
                outcome = " was skipped";
            }
            if (outcome != null) {
                if (resultText != null || result == 4 || result == 5) {
                    buf.append(eol + resultText);
                }
                buf.append(eol + "Deployment of " + deplID + outcome + " (Duration " + timeNeeded
                           + " ms)" + eol);
            }
            if (manager.currentState.isDeploymentFinished()) {
                int messageCode = manager.currentState.getFinalJ2EEEngineStateChange();
                if (messageCode == 1) {
                    buf.append(eol + VFlowManager.res.getString("J2EE_Engine_Final_Start_Notification") + eol);
                } else if (messageCode == 2) {
                    buf.append(eol + VFlowManager.res.getString("J2EE_Engine_Final_Stop_Notification") + eol);
                }
            }
            SwingUtilities.invokeAndWait(after);

            // NextDeployment moves the flow on; a lost connection ends the loop, otherwise the
            // loop condition is checked against the refreshed state.
            if (!process(new NextDeployment())) {
                break;
            }
        }
        // The end banner is written only when the flow reports all deployments finished, so a loop
        // left by a lost connection usually gets none.
        if (manager.currentState.isDeploymentFinished()) {
            buf.append(line() + eol + "Deployment ended " + new Date() + eol + line() + eol);
        }
        // Elapsed milliseconds since allTimerrun, formatted by secToString, for end to show.
        manager.globalAllProgress = manager.secToString(System.currentTimeMillis() - manager.allTimerrun);
        SwingUtilities.invokeAndWait(end);
    }

    private static String line() {
        return "===========================================================================";
    }
}
