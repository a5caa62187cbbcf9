/*
 * Background thread that sends an OK event to the flow's current state and then updates
 * previousState and currentState. It first waits for VFlowManager$34 to mark the frame busy. When
 * done, it queues VFlowManager$35 to restore the frame, which also happens after an interrupt.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.proc.deployment.states.events.OK;
import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class VFlowManager$33 extends Thread {

	final VFlowManager flowManager;

	VFlowManager$33 (VFlowManager flowManager) {
		this.flowManager = flowManager;
	}

	public void run() {
		try {

			try
			{
				SwingUtilities.invokeAndWait(new VFlowManager$34(this));
			}
			catch (InvocationTargetException ex)
			{
			}
			OK okEvent = new OK();

			try
			{
				// Exceptions are only logged; the state fields below are refreshed from the flow
				// in either case.
				flowManager.dpView.getFlow().getVState().processEvent(okEvent);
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

		SwingUtilities.invokeLater(new VFlowManager$35(this));
	}
 }
