/*
 * Holds one shared instance of each of the six deployment-automaton states in static fields and
 * hands them out by getter or by name. init must run before anything else, because the getters
 * return null until then and stateName2State and fromXML dereference these fields. fromXML reads
 * the name attribute of an "ActiveState" element, maps it to a shared state and lets that state
 * restore itself from the same element. processNewInstallation backs up and resets the session and
 * returns the state the session context reports, or the info state if an IOException occurs.
 */
package com.sap.sdm.app.proc.deployment.states;

import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.states.events.NewInstallation;
import com.sap.sdm.persistency.SessionStatePersistor;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.io.IOException;
import java.util.Iterator;

/**
 * Data container to reference all possible states of the SDA deployment
 * automaton.
 */
public final class StateManager {
	private static final Trace trace = Trace
			.getTrace(StateManager.class);

	private static final Logger log = Logger.getLogger();

	// all possible states
	private static StateChooseSDU chooseSDU;

	private static StateInfo info;

	private static StateRequestTargets requestTargets;

	private static StateBeforeFirstDeployment beforeFirstDeployment;

	private static StateBeforeNextDeployment beforeNextDeployment;

	private static StateAfterDeployment afterDeployment;

	static StateChooseSDU getChooseSDU() {
		return chooseSDU;
	}

	static StateInfo getInfo() {
		return info;
	}

	static StateRequestTargets getRequestTargets() {
		return requestTargets;
	}

	static StateBeforeFirstDeployment getBeforeFirstDeployment() {
		return beforeFirstDeployment;
	}

	static StateBeforeNextDeployment getBeforeNextDeployment() {
		return beforeNextDeployment;
	}

	static StateAfterDeployment getAfterDeployment() {
		return afterDeployment;
	}

	/**
	 * Compares the name with each state's getName in a fixed order and returns the first match. An
	 * unrecognised name is logged as fatal and resolves to the ChooseSDU state rather than null. A
	 * null name throws a NullPointerException at the first equals.
	 */
	static State stateName2State(String name) {
		trace.debug("state string is \"" + name + "\".");
		if (name.equals(chooseSDU.getName())) {
			return chooseSDU;
		} else if (name.equals(info.getName())) {
			return info;
		} else if (name.equals(requestTargets.getName())) {
			return requestTargets;
		} else if (name.equals(beforeFirstDeployment.getName())) {
			return beforeFirstDeployment;
		} else if (name.equals(beforeNextDeployment.getName())) {
			return beforeNextDeployment;
		} else if (name.equals(afterDeployment.getName())) {
			return afterDeployment;
		} else {
			log.fatal("Unknown state string" + name
					+ " encountered.");

			return chooseSDU;
		}
	}

	/**
	 * Instantiates the static states.
	 */
	static void init() {
		trace.entering("init()");
		try {
			// Each call replaces every shared instance, so references obtained before a second
			// init no longer match what the getters return.
			StateManager.chooseSDU = new StateChooseSDU();
			StateManager.info = new StateInfo();
			StateManager.requestTargets = new StateRequestTargets();
			StateManager.beforeNextDeployment = new StateBeforeNextDeployment();
			StateManager.beforeFirstDeployment = new StateBeforeFirstDeployment();
			StateManager.afterDeployment = new StateAfterDeployment();
		}
		finally {
			trace.exiting();
		}
	}

	static State getStartingState() {
		trace.entering("getStartingState()");
		try {
			// this is the state where a just created deployment automaton starts
			return StateManager.chooseSDU;
		}
		finally {
			trace.exiting();
		}
	}

	/**
	 * Restores a state from its serialized form. Elements other than
	 * "ActiveState" yield the ChooseSDU state.
	 */
	public static State fromXML(XMLElementIF element) {
		trace.entering("fromXML (XMLElementIF)");
		try {
			final String name = element.getName();
			String actState = null;
			State newState = null;
			// Any other element name skips attribute parsing entirely and returns the starting
			// state without restoring anything.
			if (name.equals("ActiveState")) {
				Iterator attiter = element.getAttrNames();
				String att = null;
				while (attiter.hasNext()) {
					att = (String) attiter.next();
					if (att.equals("name")) {
						try {
							actState = element.getAttrString(att);
						}
						catch (XMLException xe) {
							actState = "ChooseSDU"; // if something goes wrong,
							// fall back to the starting state
							log.error("getAttrString(" + att + ") threw an XMLException: "
									+ xe.getMessage());
						}
					}
				}

				newState = stateName2State(actState);
				// The shared instance reads its own data from this same element, so restoring
				// overwrites whatever that instance held before.
				newState.fromXML(element);
				return newState;
			}
			return StateManager.chooseSDU;
		}
		finally {
			trace.exiting();
		}
	}

	/**
	 * Creates a new install and switches to the proper state.
	 */
	static State processNewInstallation(NewInstallation newInst) {
		try {
			trace.entering("processNewInstallation("
					+ ((null == newInst) ? "null" : newInst.getName()) + ")");
			try {
				// back up the current session state before the flow file is deleted
				SessionStatePersistor.getInstance().createBackUpSessionState();
				SessionStatePersistor.getInstance().deleteFlowFile();

				// The session is rebuilt from the event's initial configuration only after the
				// flow file is gone.
				SessionStateManager.getInstance().initializeState(
						newInst.getInitSessionConfig());

				RepositoryManager.getInstance().getRepository().executeGarbageCollection();

				// The result comes from the session's install context, not from this class's
				// fields, so the state after a new installation is whatever initializeState set
				// there.
				return SessionStateManager.getInstance().getInstContext().getCurrentState();
			}
			catch (IOException e) {
				String errText = "Can't write backup copy of current session state: "
						+ e.getMessage();
				log.fatal(errText);

				// The old state name goes through stateName2State, so an unknown name makes the
				// info state refer to ChooseSDU. For example, "RequestTargets" yields the shared
				// requestTargets instance.
				StateManager.info.configure(errText, stateName2State(newInst
						.getOldStateName()));

				return StateManager.info;
			}
		}
		finally {
			trace.exiting();
		}
	}

}
