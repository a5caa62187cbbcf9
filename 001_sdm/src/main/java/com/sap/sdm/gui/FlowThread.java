/*
 * Runs one step of the deployment wizard on a background thread while the Swing window is locked
 * with a wait cursor and a visible glass pane. The name of the flow manager's current state
 * chooses what the step does: it sends a single event to the flow, or it runs deployments one
 * after another while the flow reports BeforeNextDeployment, timing each one and appending a text
 * report to the manager's deploymentBuffer. After every event, the previous state is copied to
 * previousState and the new state is read back from the flow. All wizard data lives in fields of
 * the shared VFlowManager, which this thread and the Swing tasks it queues read and write
 * directly. When the step returns normally or is interrupted, a queued task removes the glass pane
 * and resets the frame's cursor.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.proc.deployment.states.events.CompletedSDU;
import com.sap.sdm.app.proc.deployment.states.events.ExecuteDeployment;
import com.sap.sdm.app.proc.deployment.states.events.InitiateDeployment;
import com.sap.sdm.app.proc.deployment.states.events.NewInstallation;
import com.sap.sdm.app.proc.deployment.states.events.NextDeployment;
import com.sap.sdm.app.proc.deployment.states.events.RestartDeployment;
import com.sap.sdm.app.proc.deployment.states.events.StartInstallation;
import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Advances the deployment flow of a {@link VFlowManager} outside the event dispatch thread.
 */
class FlowThread extends Thread {

  /**
   * Manager whose fields this thread reads and writes: the current and previous states, the timer
   * and its start times, the report buffer and the panels. The timer listeners and the
   * invokeAndWait tasks below also read it, on the event dispatch thread.
   */
  private final VFlowManager flowManager;

  /**
   * Only stores the manager. No work happens until start() is called, which runs run() on the new
   * thread.
   */
  FlowThread(VFlowManager flowManager) {
    this.flowManager = flowManager;
  }

  /**
   * Each call moves the wizard forward by one step. Five state names are handled explicitly, and
   * any other name falls through to the final branch, which starts a new installation.
   */
  public void run() {
    // The outer try catches only the InterruptedException that the invokeAndWait calls can throw.
    // An interrupt abandons the rest of the step and goes straight to the cursor restore at the
    // end of run().
    try {
      try {
        // invokeAndWait blocks this thread until the cursor and glass pane are in place on the
        // event dispatch thread. This means no flow event is sent before the window shows the busy
        // state.
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            try {
              // A NullPointerException from these two cursor calls is only logged at debug level.
              // The task then goes on to show the glass pane.
              flowManager.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              VFlowManager.deployPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            } catch (NullPointerException e) {
              VFlowManager.log.debug(
                  "Could not set waitcursor, mainFrame is not fully available");
            }
            // Both the glass pane and the block flag are turned back off by the task queued at the
            // end of run().
            flowManager.mainFrame.getGlassPane().setVisible(true);
            flowManager.mainFrame.setBlockCursor(true);
          }
        });
      } catch (InvocationTargetException e) {
        // fehler ignorieren
      }
      // Cleared at the start of every step. Only the fallback branch sets it to true again, so
      // after run() returns it tells whether this step started a new installation.
      flowManager.nextFlowLeadToNewInstallation = false;
      // Called before any event is sent, while currentState still holds the state this step
      // started from.
      flowManager.deployPanel5.flowStateChanged();
      // In ChooseSDU, a CompletedSDU event is sent. A ServerConnectException or
      // ProcessEventException is only logged, and the states below are refreshed in either case.
      if (flowManager.currentState.getCurrentState()
          .equals("ChooseSDU")) {
        CompletedSDU CompletedSDXEvent = new com.sap.sdm.app.proc.deployment.states.events.CompletedSDU();
        try {

          // Events always go to the flow's live state from getVState(), not to the cached
          // currentState field. The cache is brought up to date right after each event.
          flowManager.dpView.getFlow().getVState().processEvent(CompletedSDXEvent
          );
        } catch (ServerConnectException e) {
          VFlowManager.log.error(e.getMessage());
        } catch (ProcessEventException e) {
          VFlowManager.log.error(e.getMessage());
        }
        // previousState keeps the state from before the event. currentState is read again because
        // handling the event can leave the flow reporting a different state object.
        flowManager.previousState = flowManager.currentState;
        flowManager.currentState = flowManager.dpView.getFlow().getVState();
      } else if (flowManager.currentState.getCurrentState().equals("RequestTargets")) {
        // In RequestTargets, StartInstallation(true) is sent only when checkSaveTarget() reports
        // success, and only after checkSDAInformationDialog() has run. If saving fails, no event
        // is sent, but previousState is still overwritten with the current state at the lines
        // below.
        boolean saveSuccessful = flowManager.checkSaveTarget();
        if (saveSuccessful) {
          flowManager.checkSDAInformationDialog();

          StartInstallation startEvent = new StartInstallation(true);
          try {

            flowManager.dpView.getFlow().getVState().processEvent(startEvent
            );
          } catch (ServerConnectException e) {
            VFlowManager.log.error(e.getMessage());
          } catch (ProcessEventException e) {
            VFlowManager.log.error(e.getMessage());
          }
        }
        flowManager.previousState = flowManager.currentState;
        flowManager.currentState = flowManager.dpView.getFlow().getVState();
      }
      else if(flowManager.currentState.getCurrentState().equals("BeforeFirstDeployment")) {
      // ============= create logging infos =========
      flowManager.deploymentBuffer = new StringBuffer();
        // This branch has just replaced deploymentBuffer with an empty buffer, so the report
        // begins fresh with this run. The loop below runs only if the flow reports
        // BeforeNextDeployment after InitiateDeployment.
        InitiateDeployment initiateDeploymentEvent = new InitiateDeployment();
        try {

          flowManager.dpView.getFlow().getVState().processEvent(initiateDeploymentEvent
          );
        } catch (ServerConnectException e) {
          VFlowManager.log.error(e.getMessage());
        } catch (ProcessEventException e) {
          VFlowManager.log.error(e.getMessage());
        }
        flowManager.previousState = flowManager.currentState;
        flowManager.currentState = flowManager.dpView.getFlow().getVState();
        // The Swing Timer fires every 200 ms on the event dispatch thread and shows two elapsed
        // times. The first runs from timerrun (the current deployment) and the second from
        // allTimerrun (the whole run). Example: with allTimerrun 4000, timerrun 10000 and a
        // current time of 12500, secToString gets 2500 and 8500 ms. The timer is only created
        // here; it is started at the head of each loop pass and stopped after ExecuteDeployment
        // returns.
        flowManager.timer = new Timer(200, new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
            long timeNeeded = System.currentTimeMillis() - flowManager.timerrun;
            String diff = flowManager.secToString(timeNeeded);
            flowManager.deployPanel5.updateDeplTime(diff);
            flowManager.deployPanel5.updateAllDeplTime(flowManager.secToString(System.currentTimeMillis() - flowManager.allTimerrun));
          }
        });

        // Report header: a separator line, the start time and another separator. Each line ends
        // with eol.
        flowManager.deploymentBuffer.append(
                                "===========================================================================" +
                                flowManager.eol);
        flowManager.deploymentBuffer.append("Deployment started " + new Date() + flowManager.eol);
        flowManager.deploymentBuffer.append(
                                "===========================================================================" +
                                flowManager.eol);
        // allTimerrun is set once per run and feeds the total-time display. timerrun is reset at
        // the head of every loop pass.
        flowManager.allTimerrun = System.currentTimeMillis();
        String deplID = "";
        // The header already ends with eol, so the first "Starting Deployment" line is appended
        // without a leading eol. Later ones get one, which puts each deployment on its own line.
        boolean firstrun = true;
        // Each pass runs one deployment: ExecuteDeployment, a result entry, then NextDeployment.
        // The flow's new state decides whether another pass follows. A ServerConnectException from
        // either event leaves the loop through break. A ProcessEventException is only logged, and
        // the loop goes on with whatever state the flow then reports.
        while (flowManager.currentState.getCurrentState().equals("BeforeNextDeployment")) {
          flowManager.timerrun = System.currentTimeMillis();
          // timerrun is set just before start(), so the first tick shows a time close to zero for
          // this deployment.
          flowManager.timer.start();
          // The id comes from the state before ExecuteDeployment is sent. It is also stored in
          // globalDeplID on the manager.
          deplID = flowManager.currentState.getNextDeploymentID();
          flowManager.globalDeplID = deplID;
          if (firstrun) {
            flowManager.deploymentBuffer.append("Starting Deployment of " + deplID);
            firstrun = false;
          } else {
            flowManager.deploymentBuffer.append(flowManager.eol + "Starting Deployment of " + deplID);
          }
          // Engine change codes 1 and 2 add a localized start or stop notice to the report. Codes
          // 0 and -1 are only traced. Any other value adds nothing.
          int engineStateChange = flowManager.currentState.getJ2EEEngineStateChange();
          if (engineStateChange == 1) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_STARTING");
            flowManager.deploymentBuffer.append(flowManager.eol +
                                    VFlowManager.res.getString("J2EE_Engine_Start_Notification"));
          } else if (engineStateChange == 2) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_STOPPING");
            flowManager.deploymentBuffer.append(flowManager.eol +
                                    VFlowManager.res.getString("J2EE_Engine_Stop_Notification"));
          } else if (engineStateChange == 0) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_NOT_CHANGED");
          }
          else if (engineStateChange == -1) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_NOT_DETERMINED");
          }
          try {
            // The panel is reset to zero duration for the new deployment. The call waits so the
            // reset shows before the deployment blocks this thread.
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                flowManager.deployPanel5.updateDeplTime(
                    flowManager.secToString(0));
              }
            });
          } catch (InvocationTargetException e) {
            // fehler ignorieren
          }
          // The time this event call takes is the duration that the timer displays and timeNeeded
          // measures.
          ExecuteDeployment executeDeploymentEvent = new ExecuteDeployment();

            try {

              flowManager.dpView.getFlow().getVState().processEvent(executeDeploymentEvent
              );
            } catch (ServerConnectException e) {
              VFlowManager.log.error(e.getMessage());
              break;
            } catch (ProcessEventException e) {
              VFlowManager.log.error(e.getMessage());
            }
            flowManager.timer.stop();
            flowManager.previousState = flowManager.currentState;
            flowManager.currentState = flowManager.dpView.getFlow().getVState();
            // timeNeeded is written to the report in raw milliseconds. For example, timerrun 20000
            // and a current time of 23450 give "(Duration 3450 ms)".
            long timeNeeded = System.currentTimeMillis() - flowManager.timerrun;
            String dummy = null;
            // The result code is read from the refreshed state. Per the report texts, 4 means
            // error, 5 warning, 3 success and 6 skipped. For 3 and 6, the result text is added
            // only when it is non-null. Any other code adds no result line, so that deployment has
            // only its "Starting" line in the report.
            if (flowManager.currentState.getDeploymentActionStateAfterExecution()
                == 4) {
              flowManager.deploymentBuffer.append(flowManager.eol + flowManager.currentState.getResultText());
              flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of " + deplID +
                                      " finished with Error (Duration " +
                                      timeNeeded + " ms)" + flowManager.eol);
            } else if (flowManager.currentState.getDeploymentActionStateAfterExecution()
                       == 5) {
              flowManager.deploymentBuffer.append(flowManager.eol + flowManager.currentState.getResultText());
              flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of " + deplID +
                                      " finished with Warning (Duration " +
                                      timeNeeded + " ms)" + flowManager.eol);
            } else
            if (flowManager.currentState.getDeploymentActionStateAfterExecution() ==
                      3) {
                 dummy = flowManager.currentState.getResultText();
                 if (dummy != null)
                    flowManager.deploymentBuffer.append(flowManager.eol + dummy) ;
                flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of "
                    + deplID + " finished successfully (Duration "
                           + timeNeeded + " ms)" + flowManager.eol);
            } else
             if (flowManager.currentState.getDeploymentActionStateAfterExecution() ==
                   6) {
                 dummy = flowManager.currentState.getResultText();
                 if (dummy != null)
                   flowManager.deploymentBuffer.append(flowManager.eol + dummy) ;
                flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of " + deplID
                           + " was skipped (Duration " + timeNeeded + " ms)" + flowManager.eol);
            }
            // After the last deployment, the final engine change code adds a closing notice: 1 for
            // start, 2 for stop. Other values add nothing.
            if (flowManager.currentState.isDeploymentFinished()) {
              int messageCode = flowManager.currentState.
                  getFinalJ2EEEngineStateChange();
              if (messageCode == 1) {
                flowManager.deploymentBuffer.append(flowManager.eol +
                                        VFlowManager.res.getString("J2EE_Engine_Final_Start_Notification") + flowManager.eol);
              } else if (messageCode == 2) {
                flowManager.deploymentBuffer.append(flowManager.eol +
                                        VFlowManager.res.getString("J2EE_Engine_Final_Stop_Notification") + flowManager.eol);
              }
            }
            // The panel gets one last elapsed time for this deployment. The task computes it on
            // the event dispatch thread from timerrun at that moment, so it can be slightly larger
            // than the timeNeeded written to the report.
            try {
              SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                  flowManager.deployPanel5.updateDeplTime(
                      flowManager.secToString(System.currentTimeMillis() - flowManager.timerrun));
                }
              });
            } catch (InvocationTargetException e) {
              // fehler ignorieren
            }
            // NextDeployment asks the flow to move on. The loop condition then checks the
            // refreshed currentState's name.
            NextDeployment nextDeploymentEvent = new NextDeployment();
            try {

              flowManager.dpView.getFlow().getVState().processEvent(nextDeploymentEvent
              );
            } catch (ServerConnectException e) {
              VFlowManager.log.error(e.getMessage());
              break;
            } catch (ProcessEventException e) {
              VFlowManager.log.error(e.getMessage());
            }
            flowManager.previousState = flowManager.currentState;
            flowManager.currentState = flowManager.dpView.getFlow().getVState();
      }
      // The closing footer is written only when the flow reports the run finished. After a break,
      // the report ends without it.
      if (flowManager.currentState.isDeploymentFinished()) {
            flowManager.deploymentBuffer.append(
                                    "===========================================================================" +
                                    flowManager.eol);
            flowManager.deploymentBuffer.append("Deployment ended " +
                                    new Date() + flowManager.eol);
            flowManager.deploymentBuffer.append(
                                    "===========================================================================" +
                                    flowManager.eol);

          }
        // The total elapsed time since allTimerrun is formatted and stored in globalAllProgress.
        // This happens even when the loop ended early through break.
        long end = System.currentTimeMillis();
        flowManager.globalAllProgress = flowManager.secToString(end - flowManager.allTimerrun);
        try {
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              flowManager.deployPanel5.updateDeplTime(null);
            }
          });
        } catch (InvocationTargetException e) {
          // fehler ignorieren
        }
      }
      else if(flowManager.currentState.getCurrentState().equals("BeforeNextDeployment")) {
      // ============= create logging infos =========
      
        flowManager.timer = new Timer(200, new ActionListener() {
          // Same 200 ms display of per-deployment and total elapsed time as in the
          // first-deployment branch.
          public void actionPerformed(ActionEvent ae) {
            long timeNeeded = System.currentTimeMillis() - flowManager.timerrun;
            String diff = flowManager.secToString(timeNeeded);
            flowManager.deployPanel5.updateDeplTime(diff);
            flowManager.deployPanel5.updateAllDeplTime(flowManager.secToString(System.currentTimeMillis() - flowManager.allTimerrun));
          }
        });
     
        // Entering in BeforeNextDeployment resumes a run. No InitiateDeployment is sent and
        // deploymentBuffer is not replaced, so a new header is appended to the existing report.
        // This branch relies on an earlier step having created the buffer.
        flowManager.deploymentBuffer.append(
                                "===========================================================================" +
                                flowManager.eol);
        flowManager.deploymentBuffer.append("Deployment started " + new Date() + flowManager.eol);
        flowManager.deploymentBuffer.append(
                                "===========================================================================" +
                                flowManager.eol);
        flowManager.allTimerrun = System.currentTimeMillis();
        String deplID = "";
        boolean firstrun = true;
        // Same per-deployment cycle as in the first-deployment branch: reset timerrun, start the
        // timer, execute, report, then ask for the next deployment.
        while (flowManager.currentState.getCurrentState().equals("BeforeNextDeployment")) {
          flowManager.timerrun = System.currentTimeMillis();
          flowManager.timer.start();
          deplID = flowManager.currentState.getNextDeploymentID();
          flowManager.globalDeplID = deplID;
          if (firstrun) {
            flowManager.deploymentBuffer.append("Starting Deployment of " + deplID);
            firstrun = false;
          } else {
            flowManager.deploymentBuffer.append(flowManager.eol + "Starting Deployment of " + deplID);
          }
          int engineStateChange = flowManager.currentState.getJ2EEEngineStateChange();
          if (engineStateChange == 1) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_STARTING");
            flowManager.deploymentBuffer.append(flowManager.eol +
                                    VFlowManager.res.getString("J2EE_Engine_Start_Notification"));
          } else if (engineStateChange == 2) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_STOPPING");
            flowManager.deploymentBuffer.append(flowManager.eol +
                                    VFlowManager.res.getString("J2EE_Engine_Stop_Notification"));
          } else if (engineStateChange == 0) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_NOT_CHANGED");
          }
          else if (engineStateChange == -1) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_NOT_DETERMINED");
          }
          try {
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                flowManager.deployPanel5.updateDeplTime(
                    flowManager.secToString(0));
              }
            });
          } catch (InvocationTargetException e) {
            // fehler ignorieren
          }
          // As above, a ServerConnectException here ends the loop, while a ProcessEventException
          // lets the pass continue with the refreshed state.
          ExecuteDeployment executeDeploymentEvent = new ExecuteDeployment();

            try {

              flowManager.dpView.getFlow().getVState().processEvent(executeDeploymentEvent
              );
            } catch (ServerConnectException e) {
              VFlowManager.log.error(e.getMessage());
              break;
            } catch (ProcessEventException e) {
              VFlowManager.log.error(e.getMessage());
            }
            flowManager.timer.stop();
            flowManager.previousState = flowManager.currentState;
            flowManager.currentState = flowManager.dpView.getFlow().getVState();
            // Raw millisecond duration for the report line, measured from the timerrun set at the
            // head of this pass.
            long timeNeeded = System.currentTimeMillis() - flowManager.timerrun;
            String dummy = null;
            if (flowManager.currentState.getDeploymentActionStateAfterExecution()
                == 4) {
              flowManager.deploymentBuffer.append(flowManager.eol + flowManager.currentState.getResultText());
              flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of " + deplID +
                                      " finished with Error (Duration " +
                                      timeNeeded + " ms)" + flowManager.eol);
            } else if (flowManager.currentState.getDeploymentActionStateAfterExecution()
                       == 5) {
              flowManager.deploymentBuffer.append(flowManager.eol + flowManager.currentState.getResultText());
              flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of " + deplID +
                                      " finished with Warning (Duration " +
                                      timeNeeded + " ms)" + flowManager.eol);
            } else
            if (flowManager.currentState.getDeploymentActionStateAfterExecution() ==
                      3) {
                 dummy = flowManager.currentState.getResultText();
                 if (dummy != null)
                    flowManager.deploymentBuffer.append(flowManager.eol + dummy) ;
                flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of "
                    + deplID + " finished successfully (Duration "
                           + timeNeeded + " ms)" + flowManager.eol);
            } else
             if (flowManager.currentState.getDeploymentActionStateAfterExecution() ==
                   6) {
                 dummy = flowManager.currentState.getResultText();
                 if (dummy != null)
                   flowManager.deploymentBuffer.append(flowManager.eol + dummy) ;
                flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of " + deplID
                           + " was skipped (Duration " + timeNeeded + " ms)" + flowManager.eol);
            }
            if (flowManager.currentState.isDeploymentFinished()) {
              int messageCode = flowManager.currentState.
                  getFinalJ2EEEngineStateChange();
              if (messageCode == 1) {
                flowManager.deploymentBuffer.append(flowManager.eol +
                                        VFlowManager.res.getString("J2EE_Engine_Final_Start_Notification") + flowManager.eol);
              } else if (messageCode == 2) {
                flowManager.deploymentBuffer.append(flowManager.eol +
                                        VFlowManager.res.getString("J2EE_Engine_Final_Stop_Notification") + flowManager.eol);
              }
            }
            try {
              SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                  flowManager.deployPanel5.updateDeplTime(
                      flowManager.secToString(System.currentTimeMillis() - flowManager.timerrun));
                }
              });
            } catch (InvocationTargetException e) {
              // fehler ignorieren
            }
            // The loop runs again only if the flow still reports BeforeNextDeployment after this
            // event.
            NextDeployment nextDeploymentEvent = new NextDeployment();
            try {

              flowManager.dpView.getFlow().getVState().processEvent(nextDeploymentEvent
              );
            } catch (ServerConnectException e) {
              VFlowManager.log.error(e.getMessage());
              break;
            } catch (ProcessEventException e) {
              VFlowManager.log.error(e.getMessage());
            }
            flowManager.previousState = flowManager.currentState;
            flowManager.currentState = flowManager.dpView.getFlow().getVState();
      }
      // As in the first loop, the footer is added only when the flow reports the run finished.
      if (flowManager.currentState.isDeploymentFinished()) {
            flowManager.deploymentBuffer.append(
                                    "===========================================================================" +
                                    flowManager.eol);
            flowManager.deploymentBuffer.append("Deployment ended " +
                                    new Date() + flowManager.eol);
            flowManager.deploymentBuffer.append(
                                    "===========================================================================" +
                                    flowManager.eol);
          }      
        long end = System.currentTimeMillis();
        flowManager.globalAllProgress = flowManager.secToString(end - flowManager.allTimerrun);
        try {
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              flowManager.deployPanel5.updateDeplTime(null);
            }
          });
        } catch (InvocationTargetException e) {
          // fehler ignorieren
        }

      } else if (flowManager.currentState.getCurrentState()
        .equals("AfterDeployment")) {
        // In AfterDeployment, the branch acts only when the last run is not finished. It then
        // sends RestartDeployment and runs the same deployment loop, appending a new header to the
        // existing report. When the run is finished, this step sends no event and only toggles the
        // busy cursor.
        boolean fini = flowManager.currentState.isDeploymentFinished(); 
      if( ! fini) {
        try {

          flowManager.dpView.getFlow().getVState().processEvent(new RestartDeployment()
          );
        } catch (ServerConnectException e) {
          VFlowManager.log.error(e.getMessage());
        } catch (ProcessEventException e) {
          VFlowManager.log.error(e.getMessage());
        }

        flowManager.previousState = flowManager.currentState;
        flowManager.currentState = flowManager.dpView.getFlow().getVState();
        // A new Timer replaces the one held in the manager. Its listener reads the same timerrun
        // and allTimerrun fields.
        flowManager.timer = new Timer(200, new ActionListener() {

          public void actionPerformed(ActionEvent ae) {
            long timeNeeded = System.currentTimeMillis() - flowManager.timerrun;
            String diff = flowManager.secToString(timeNeeded);
            flowManager.deployPanel5.updateDeplTime(diff);
            flowManager.deployPanel5.updateAllDeplTime(flowManager.secToString(System.currentTimeMillis() - flowManager.allTimerrun));
          }
        });
        flowManager.deploymentBuffer.append(
                                "===========================================================================" +
                                flowManager.eol);
        flowManager.deploymentBuffer.append("Deployment started " + new Date() + flowManager.eol);
        flowManager.deploymentBuffer.append(
                                "===========================================================================" +
                                flowManager.eol);
        flowManager.allTimerrun = System.currentTimeMillis();
        String deplID = "";
        boolean firstrun = true;
        // Same deployment cycle as the other two loops, with the same break on
        // ServerConnectException.
        while (flowManager.currentState.getCurrentState().equals("BeforeNextDeployment")) {
          flowManager.timerrun = System.currentTimeMillis();
          flowManager.timer.start();
          deplID = flowManager.currentState.getNextDeploymentID();
          flowManager.globalDeplID = deplID;
          if (firstrun) {
            flowManager.deploymentBuffer.append("Starting Deployment of " + deplID);
            firstrun = false;
          } else {
            flowManager.deploymentBuffer.append(flowManager.eol + "Starting Deployment of " + deplID);
          }
          int engineStateChange = flowManager.currentState.getJ2EEEngineStateChange();
          if (engineStateChange == 1) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_STARTING");
            flowManager.deploymentBuffer.append(flowManager.eol +
                                    VFlowManager.res.getString("J2EE_Engine_Start_Notification"));
          } else if (engineStateChange == 2) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_STOPPING");
            flowManager.deploymentBuffer.append(flowManager.eol +
                                    VFlowManager.res.getString("J2EE_Engine_Stop_Notification"));
          } else if (engineStateChange == 0) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_NOT_CHANGED");
          }
          else if (engineStateChange == -1) {
            VFlowManager.trace.debug("engineStateChange: ENGINE_NOT_DETERMINED");
          }
          try {
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                flowManager.deployPanel5.updateDeplTime(
                    flowManager.secToString(0));
              }
            });
          } catch (InvocationTargetException e) {
            // fehler ignorieren
          }
          ExecuteDeployment executeDeploymentEvent = new ExecuteDeployment();

            try {

              flowManager.dpView.getFlow().getVState().processEvent(executeDeploymentEvent
              );
            } catch (ServerConnectException e) {
              VFlowManager.log.error(e.getMessage());
              break;
            } catch (ProcessEventException e) {
              VFlowManager.log.error(e.getMessage());
            }
            flowManager.timer.stop();
            flowManager.previousState = flowManager.currentState;
            flowManager.currentState = flowManager.dpView.getFlow().getVState();
            // Milliseconds for this deployment's report line, from the timerrun set at the head of
            // the pass.
            long timeNeeded = System.currentTimeMillis() - flowManager.timerrun;
            String dummy = null;
            if (flowManager.currentState.getDeploymentActionStateAfterExecution()
                == 4) {
              flowManager.deploymentBuffer.append(flowManager.eol + flowManager.currentState.getResultText());
              // Unlike the other two loops, the error line here ends with two eol. This leaves a
              // blank line after a failed deployment in the report.
              flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of " + deplID +
                                      " finished with Error (Duration " +
                                      timeNeeded + " ms)" + flowManager.eol + flowManager.eol);
            } else if (flowManager.currentState.getDeploymentActionStateAfterExecution()
                       == 5) {
              flowManager.deploymentBuffer.append(flowManager.eol + flowManager.currentState.getResultText());
              flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of " + deplID +
                                      " finished with Warning (Duration " +
                                      timeNeeded + " ms)" + flowManager.eol);
            } else
            if (flowManager.currentState.getDeploymentActionStateAfterExecution() ==
                      3) {
                 dummy = flowManager.currentState.getResultText();
                 if (dummy != null)
                    flowManager.deploymentBuffer.append(flowManager.eol + dummy) ;
                flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of "
                    + deplID + " finished successfully (Duration "
                           + timeNeeded + " ms)" + flowManager.eol);
            } else
             if (flowManager.currentState.getDeploymentActionStateAfterExecution() ==
                   6) {
                 dummy = flowManager.currentState.getResultText();
                 if (dummy != null)
                   flowManager.deploymentBuffer.append(flowManager.eol + dummy) ;
                flowManager.deploymentBuffer.append(flowManager.eol + "Deployment of " + deplID
                           + " was skipped (Duration " + timeNeeded + " ms)" + flowManager.eol);
            }
            if (flowManager.currentState.isDeploymentFinished()) {
              int messageCode = flowManager.currentState.
                  getFinalJ2EEEngineStateChange();
              if (messageCode == 1) {
                flowManager.deploymentBuffer.append(flowManager.eol +
                                        VFlowManager.res.getString("J2EE_Engine_Final_Start_Notification") + flowManager.eol);
              } else if (messageCode == 2) {
                flowManager.deploymentBuffer.append(flowManager.eol +
                                        VFlowManager.res.getString("J2EE_Engine_Final_Stop_Notification") + flowManager.eol);
              }
            }
            try {
              SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                  flowManager.deployPanel5.updateDeplTime(
                      flowManager.secToString(System.currentTimeMillis() - flowManager.timerrun));
                }
              });
            } catch (InvocationTargetException e) {
              // fehler ignorieren
            }
            // NextDeployment moves the flow on. The loop repeats only while the refreshed state is
            // BeforeNextDeployment.
            NextDeployment nextDeplEvent = new NextDeployment();
            try {

              flowManager.dpView.getFlow().getVState().processEvent(nextDeplEvent
              );
            } catch (ServerConnectException e) {
              VFlowManager.log.error(e.getMessage());
              break;
            } catch (ProcessEventException e) {
              VFlowManager.log.error(e.getMessage());
            }
            flowManager.previousState = flowManager.currentState;
            flowManager.currentState = flowManager.dpView.getFlow().getVState();
      }
      // Footer only when the flow reports the run finished. After a break, it is left out.
      if (flowManager.currentState.isDeploymentFinished()) {
            flowManager.deploymentBuffer.append(
                                    "===========================================================================" +
                                    flowManager.eol);
            flowManager.deploymentBuffer.append("Deployment ended " +
                                    new Date() + flowManager.eol);
            flowManager.deploymentBuffer.append(
                                    "===========================================================================" +
                                    flowManager.eol);
          }
        long end = System.currentTimeMillis();
        flowManager.globalAllProgress = flowManager.secToString(end - flowManager.allTimerrun);
        try {
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              flowManager.deployPanel5.updateDeplTime(null);
            }
          });
        } catch (InvocationTargetException e) {
          // fehler ignorieren
        }
      } else {
        // Fallback for any other state name. The tree node renderer is reset to null on the event
        // dispatch thread before the flow is told to start over.
        try {
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
              flowManager.deployPanel5.updateTreeNodeRenderer(null);
            }
          });
        } catch (InvocationTargetException e) {
          // fehler ignorieren
        }
        // This is the only place the flag is set to true, marking that this step started a new
        // installation.
        flowManager.nextFlowLeadToNewInstallation = true;
        // The NewInstallation event carries the name of the state the step started from.
        NewInstallation newInstallationEvent = new NewInstallation(flowManager.currentState.getCurrentState());
        try {

          flowManager.dpView.getFlow().getVState().processEvent(newInstallationEvent
          );
        } catch (ServerConnectException e) {
          VFlowManager.log.error(e.getMessage());
        } catch (ProcessEventException e) {
          VFlowManager.log.error(e.getMessage());
        }
        flowManager.previousState = flowManager.currentState;
        // resetUndeployProcess runs after previousState is saved but before currentState is
        // refreshed. So while it runs, currentState still holds the state this step began with,
        // even though the flow has already handled NewInstallation.
        flowManager.mainFrame.resetUndeployProcess();

        flowManager.currentState = flowManager.dpView.getFlow().getVState();
      }
    }
    } catch (InterruptedException ex) {
    }
    // invokeLater queues the restore without waiting for it. The task resets mainFrame's cursor,
    // hides the glass pane and clears the block flag set at the start of run(). This point is
    // reached after any branch and after an InterruptedException.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        flowManager.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        flowManager.mainFrame.getGlassPane().setVisible(false);

        flowManager.mainFrame.setBlockCursor(false);
      }
    });

}
  }
