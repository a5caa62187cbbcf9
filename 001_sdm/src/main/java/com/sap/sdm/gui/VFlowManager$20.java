/*
 * Sends an AddSDU event for one file name on its own thread, started by sendEventAddSDX.
 * VFlowManager$21 runs first on the Swing event thread through invokeAndWait, and this thread
 * waits for it to finish. VFlowManager$22 is queued with invokeLater at the end, even after an
 * interrupt. After the event, previousState keeps the old state and currentState is reread from
 * the flow.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.proc.deployment.states.events.AddSDU;
import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class VFlowManager$20 extends Thread {
    private final String fileName;
    private final boolean inBoxPath;
    final VFlowManager manager;

    public void run() {
      try {

          try {
              // An exception from the waiting task is ignored; an interrupt skips the AddSDU event
              // and the state update entirely.
              SwingUtilities.invokeAndWait(new VFlowManager$21(this));
          } catch (InvocationTargetException e) {
              // nothing to do
          }

          AddSDU addEvent = new AddSDU(fileName);
          addEvent.setInBoxFileName(inBoxPath);
          try {
              // A failed event is only logged; the state fields below are still updated from the
              // flow's present state.
              manager.dpView.getFlow().getVState().processEvent(addEvent);
          } catch(ServerConnectException e) {
              VFlowManager.log.error(e.getMessage());                                    
          } catch(ProcessEventException e) {
              VFlowManager.log.error(e.getMessage());
          }

          manager.previousState = manager.currentState;
          manager.currentState = manager.dpView.getFlow().getVState();
    }
    catch (InterruptedException ex) {}


    SwingUtilities.invokeLater(new VFlowManager$22(this));
}

    VFlowManager$20(VFlowManager manager, String fileName, boolean inBoxPath) {
      super();
      this.manager = manager;
      this.fileName = fileName;
      this.inBoxPath = inBoxPath;
    }
}
