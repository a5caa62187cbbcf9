/*
 * Background thread that sends a NewInstallation event to the flow's state and then updates
 * previousState and currentState. It wraps that step between VFlowManager$31, which marks the
 * frame busy and is awaited, and VFlowManager$32, which is queued to restore the frame even after
 * an interrupt.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.proc.deployment.states.events.NewInstallation;
import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class VFlowManager$30 extends Thread {

	final VFlowManager flowManager;

	VFlowManager$30 (VFlowManager flowManager) {
		this.flowManager = flowManager;
	}

	public void run() {
		try {

			try
			{
				SwingUtilities.invokeAndWait(new VFlowManager$31(this));
			}
			catch (InvocationTargetException ex)
			{
			}
			// The event is built from the name of the state recorded before this thread started,
			// so currentState must already be set.
			NewInstallation newInstallationEvent = new NewInstallation(flowManager.currentState.getCurrentState());

			try
			{
				// Exceptions are only logged; the state fields are refreshed from the flow either
				// way.
				flowManager.dpView.getFlow().getVState().processEvent(newInstallationEvent);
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

		SwingUtilities.invokeLater(new VFlowManager$32(this));
	}
 }
