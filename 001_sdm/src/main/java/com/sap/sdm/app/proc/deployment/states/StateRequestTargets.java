/*
 * Handles events for the state in which deployment targets are requested. A StartInstallation
 * event checks that the session flow's deployment action container holds actions, asks each
 * capable action to create its processor, and moves to the before-first-deployment state only when
 * all succeed. Otherwise it configures the shared info state with a message and this state, and
 * returns the info state. GoBackSDA returns to ChooseSDU, configuration-change events are passed
 * to a new handler and keep this state, and any other event goes to processIllegalEvent.
 */
package com.sap.sdm.app.proc.deployment.states;

import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.app.proc.deployment.ActionIterator;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.states.eventhandler.SessionConfigurationChangedHandler;
import com.sap.sdm.app.proc.deployment.states.events.ComponentVersionHandlingChanged;
import com.sap.sdm.app.proc.deployment.states.events.ErrorHandlingChanged;
import com.sap.sdm.app.proc.deployment.states.events.GoBackSDA;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.app.proc.deployment.states.events.StartInstallation;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

public class StateRequestTargets extends State {
	private static final Trace trace = Trace
			.getTrace(StateRequestTargets.class);

	private static final Logger log = Logger.getLogger();

	/**
	 * The name of this state.
	 */
	public static final String NAME = "RequestTargets";

	StateRequestTargets() {
		super();
	}

	protected State processEvent(final InstEventIF event) {
		trace.entering("processEvent (InstEventIF \"" + event.getName() + "\")");
		try {
			if (event instanceof StartInstallation) {
				trace.debug("process StartInstallation...");

				// >Check whether at least one SDA will be deployed
				ActionIterator iter = SessionStateManager.getInstance().getFlow().getDeploymentActionContainer().getIterator();
				// hasNext does not advance the iterator, so the loop below still starts at the
				// first action.
				if (!iter.hasNext()) {
					StateManager.getInfo().configure("SDM has not calculated any deployment actions." + Constants.EOL +
							"Possible reasons: " + Constants.EOL +
							"All selected archives have already been deployed before in the same or in a higher version.",
							StateManager.getRequestTargets());
					return StateManager.getInfo();
				}

				// >Construct deployment actions
				boolean errorOccured = false;
				StringBuffer errorText = new StringBuffer();

				// create the processors
				while (iter.hasNext()) {
					iter.next();
					// An action that cannot create a processor is skipped, and this does not count
					// as an error.
					if (!iter.current().canCreateDeploymentActionProcessor()) {
						 trace.debug("DeploymentAction "
						+ iter.current().getDeploymentActionID()
						+ " can't create a DeploymentActionProcessor. (This is no error.)");
					} else {
						trace.debug("DeploymentAction "
								+ iter.current().getDeploymentActionID()
								+ " can create a DeploymentActionProcessor.");

						try {
							iter.current().createDeploymentActionProcessor(true);
						} catch (DeploymentActionException ex) {
							errorText.append("Target system of ").append(iter.current().getSelectedSdu().getComponent())
							.append(" reported the following error:").append(Constants.EOL)
							.append(ex.toString()).append(Constants.EOL);
							errorOccured = true;
						}
					}
				}

				// A single failure is enough to skip updateActionStates and the move to the next
				// state.
				if (errorOccured) {
					log.error(errorText.toString());
					StateManager.getInfo().configure(errorText.toString(), StateManager.getRequestTargets());
					return StateManager.getInfo();
				}

				// update states in DAC
				SessionStateManager.getInstance().getFlow().getDeploymentActionContainer().updateActionStates();

				// change state
				return StateManager.getBeforeFirstDeployment();
			} else if (event instanceof GoBackSDA) {
				trace.debug("process GoBackSDA...");
				return StateManager.getChooseSDU();
			} else if (event instanceof ComponentVersionHandlingChanged) {
				// A fresh handler is created for each event, and the automaton stays in this
				// state.
				new SessionConfigurationChangedHandler()
				.handleEvent((ComponentVersionHandlingChanged) event);
				return StateManager.getRequestTargets();
			} else if (event instanceof ErrorHandlingChanged) {
				new SessionConfigurationChangedHandler()
				.handleEvent((ErrorHandlingChanged) event);
				return StateManager.getRequestTargets();
			}

			// Anything not matched above, including a StartInstallation subclass test that fails,
			// is handed to processIllegalEvent.
			return processIllegalEvent(event);
		}
		finally {
			trace.exiting();
		}
	}

	protected void enter() {
		// Entering this state only writes a trace line and changes no session data.
		trace.debug("Reached state \"" + this.getName() + "\"");
	}

	public String getName() {
		return NAME;
	}

}
