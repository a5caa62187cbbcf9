/*
 * Background thread that sends a DelSDU event, built from flowManager.delListOfSDXs, to the flow's
 * current state. It first marks the frame busy through VFlowManager$28 and waits for that to
 * finish. When done, it queues VFlowManager$29 to restore the frame, even after an interrupt.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.proc.deployment.states.events.DelSDU;
import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class VFlowManager$27 extends Thread {

	final VFlowManager flowManager;

	VFlowManager$27 (VFlowManager flowManager) {
		this.flowManager = flowManager;
	}

	public void run() {
		try {

			try
			{
				SwingUtilities.invokeAndWait(new VFlowManager$28(this));
			}
			catch (InvocationTargetException ex)
			{
			}
			
			DelSDU delEvent = new DelSDU(flowManager.delListOfSDXs);
			
			try
			{
				// Exceptions are only logged; the state fields below are still refreshed from
				// whatever state the flow reached.
				flowManager.dpView.getFlow().getVState().processEvent(delEvent);
			}
			catch (ServerConnectException e)
			{
				VFlowManager.log.error(e.getMessage());
			}
			catch(ProcessEventException e)
			{
				VFlowManager.log.error(e.getMessage());
			}

			// The old current state becomes previousState before the flow's new state is read.
			flowManager.previousState = flowManager.currentState;
			flowManager.currentState  = flowManager.dpView.getFlow().getVState();

		}
		catch (InterruptedException ex) {
		}

		SwingUtilities.invokeLater(new VFlowManager$29(this));
	}
 }
