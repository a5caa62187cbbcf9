/*
 * Background thread that sends whatever event is stored in flowManager.currentEvent to the flow's
 * state, so that field must be set before start. It waits for VFlowManager$37 to mark the frame
 * busy and afterwards queues VFlowManager$38 to restore it.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class VFlowManager$36 extends Thread {

	final VFlowManager flowManager;

	VFlowManager$36 (VFlowManager flowManager) {
		this.flowManager = flowManager;
	}

	public void run() {
		try {

			try
			{
				SwingUtilities.invokeAndWait(new VFlowManager$37(this));
			}
			catch (InvocationTargetException ex)
			{
			}

			try
			{
				// Exceptions are only logged; previousState and currentState are still updated
				// from the flow.
				flowManager.dpView.getFlow().getVState().processEvent(flowManager.currentEvent);
			}
			catch (ServerConnectException e)
			{
				VFlowManager.log.error(e.getMessage());
			}
			catch(ProcessEventException e)
			{
				VFlowManager.log.error(e.getMessage());
			}

			flowManager.previousState = flowManager.currentState;
			flowManager.currentState  = flowManager.dpView.getFlow().getVState();

		}
		catch (InterruptedException ex) {
		}

		SwingUtilities.invokeLater(new VFlowManager$38(this));
	}
 }
