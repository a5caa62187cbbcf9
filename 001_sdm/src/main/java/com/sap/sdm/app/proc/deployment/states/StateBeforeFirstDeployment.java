/*
 * Session state that holds before any deployment action has run, reading the shared deployment
 * action container and session configuration through the SessionStateManager singleton. Its query
 * methods report the first processable action's ID and the number of initial and update actions,
 * and build a warning when the J2EE engine has to be started or stopped. processEvent drives the
 * transitions: InitiateDeployment records the engine state and moves to the BeforeNextDeployment
 * state, GoBackTargets returns to the RequestTargets state, and any other event goes to
 * processIllegalEvent.
 */
package com.sap.sdm.app.proc.deployment.states;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.states.events.GoBackTargets;
import com.sap.sdm.app.proc.deployment.states.events.InitiateDeployment;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineState;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

public class StateBeforeFirstDeployment extends State {

    private static final Trace trace = Trace.getTrace(StateBeforeFirstDeployment.class);
    private static final Logger log = Logger.getLogger();

    public final static String NAME = "BeforeFirstDeployment";

    StateBeforeFirstDeployment() {
        super();
    }

    //Override getName();
    public String getName() {
        return NAME;
    }

    public String getNextDeploymentID() {
        try {
            trace.entering("getNextDeploymentID()");
            // The next action is picked with the session's error-handling strategy, the same way
            // StateBeforeNextDeployment picks it, so both states report the same upcoming action.
            return SessionStateManager.getInstance().getFlow().getDeploymentActionContainer().
                    getFirstProcessableDeploymentAction(SessionStateManager.getInstance().getSessionConfiguration().getErrorHandlingStrategy()).
                    getDeploymentActionID();
        } finally {
            trace.exiting();
        }
    }

    public int getDeploymentActionCount() {
        try {
            trace.entering("getDeploymentActionCount()");
            return SessionStateManager.getInstance().getFlow().getDeploymentActionContainer().
                    getNumberOfInitialAndUpdateActions();
        } finally {
            trace.exiting();
        }
    }

    public String getJ2EEEngineStateChangeDescription() {

        DeploymentActionContainer deploymentActionContainer = SessionStateManager.getInstance().getFlow().getDeploymentActionContainer();
        // With no offline and no online deployment in the container the engine is never touched,
        // so null means there is nothing to warn about.
        if (!deploymentActionContainer.containsOfflineDeployment() && !deploymentActionContainer.containsOnlineDeployment()) {
            return null;
        }

        EngineState currentEngineState = determineJ2EEEngineState();
        trace.debug("Initial Engine state:" + currentEngineState);
        // An unknown (null) or NOT_DETERMINED engine state also falls through to null, because no
        // reliable start or stop can be predicted.
        if (currentEngineState != null && currentEngineState != EngineState.NOT_DETERMINED) {

            // The online check runs first, so a MIXED engine with both online and offline
            // deployments gets only the "currently stopped" text, never the "currently started"
            // one.
            if (deploymentActionContainer.containsOnlineDeployment() && (currentEngineState.equals(EngineState.OFFLINE) || currentEngineState.equals(EngineState.MIXED))) {
                trace.debug("Container contains at least one online deployable.");
                // OFFLINE produces the whole-instance wording, while MIXED produces the "Part of
                // the instance" wording.
                String desc = (currentEngineState.equals(EngineState.OFFLINE)) ? "The instance of SAP Web AS Java is currently stopped." : "Part of the instance of SAP Web AS Java is currently stopped.";
                desc += " It must be started to perform online deployment for at least one component. Subsequent changes in the state of the SAP Web AS Java instance are also possible. At the end of this deployment,"
                        + " the state of the SAP Web AS Java instance will be restored as original.";
                return desc;
            }

            // Reached only when the online branch did not return, for example an ONLINE engine
            // with only offline deployments.
            if (deploymentActionContainer.containsOfflineDeployment() && (currentEngineState.equals(EngineState.ONLINE) || currentEngineState.equals(EngineState.MIXED))) {
                trace.debug("Container contains at least one offline deployable.");
                String desc = (currentEngineState.equals(EngineState.ONLINE)) ? "The instance of SAP Web AS Java is currently started." : "Part of the instance of SAP Web AS Java is currently started.";
                desc += " It must be stopped to perform offline deployment for at least one component. Subsequent changes in the state of the SAP Web AS Java instance are also possible. At the end of this deployment,"
                        + " the state of the SAP Web AS Java instance will be restored as original.";
                return desc;
            }

        }
        return null;
    }

    // state logic

    protected void enter() {
        trace.debug("Reached state " + "\"" + getName() + "\"");
    }

    protected State processEvent(InstEventIF instEventIF) {
        try {
            trace.entering("processEvent (InstEventIF \"" + instEventIF.getName() + "\")");
            if (instEventIF instanceof InitiateDeployment) {

                trace.debug("process InitiateDeployment...");

                StateAfterDeployment stateAfterDeployment = StateManager.getAfterDeployment();
                // Clears the result text on the after-deployment state that StateManager returns
                // before a new run starts.
                stateAfterDeployment.setResultText(null);

                DeploymentActionContainer deploymentActionContainer = SessionStateManager.getInstance().getFlow().getDeploymentActionContainer();
                // The engine state is captured only when some action needs the engine; otherwise
                // the inherited j2eeEngineState keeps whatever value it held before.
                if (deploymentActionContainer.containsOfflineDeployment() || deploymentActionContainer.containsOnlineDeployment()) {

                    //get initial engine state and save it for recovery purposes
                    j2eeEngineState = determineJ2EEEngineState();
                    // Saves the engine state through the Factory's engine state keeper. This
                    // happens before any deployment changes the engine.
                    Factory.getInstance().getEngineStateKeeper().saveEngineState();
                }
                State stateBeforeNextDeployment = StateManager.getBeforeNextDeployment();
                return stateBeforeNextDeployment;
            } else if (instEventIF instanceof GoBackTargets) {

                trace.debug("process GoBackTargets...");

                State stateRequestTargets = StateManager.getRequestTargets();
                return stateRequestTargets;
            }

            // Any other event is handed to processIllegalEvent, and that method's returned state
            // is used as the result.
            return processIllegalEvent(instEventIF);
        } finally {
            // Runs even when the transition throws, so every trace entry is paired with an exit.
            trace.exiting();
        }
    }
}
