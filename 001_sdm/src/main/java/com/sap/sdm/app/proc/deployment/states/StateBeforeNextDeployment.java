/*
 * Session state reached after InitiateDeployment, repeated before each deployment action runs.
 * Through the SessionStateManager singleton it reports the next processable action's ID, the
 * number of initial and update actions, and the number of finished actions.
 * getJ2EEEngineStateChange predicts whether the engine must be started or stopped for that next
 * action. The only accepted event is ExecuteDeployment: it runs ExecuteDeploymentHandler, queues a
 * SaveRepository follow-up event and moves to the after-deployment state. Any other event goes to
 * processIllegalEvent.
 */
package com.sap.sdm.app.proc.deployment.states;

import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.states.eventhandler.ExecuteDeploymentHandler;
import com.sap.sdm.app.proc.deployment.states.events.ExecuteDeployment;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.app.proc.deployment.states.events.SaveRepository;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineState;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

public class StateBeforeNextDeployment extends State {

    private static final Trace trace = Trace.getTrace(StateBeforeNextDeployment.class);
    private static final Logger log = Logger.getLogger();

    public final static String NAME = "BeforeNextDeployment";

    StateBeforeNextDeployment() {
        super();
    }

    //Override getName();
    public String getName() {
        return NAME;
    }

    public String getNextDeploymentID() {
        try {
            trace.entering("getNextDeploymentID()");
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

    /**
     * Together with getDeploymentActionCount, this gives callers progress figures, such as 3
     * finished out of 10.
     */
    public int getDeploymentActionFinishedCount() {
        try {
            trace.entering("getDeploymentActionFinishedCount()");
            return SessionStateManager.getInstance().getFlow().getDeploymentActionContainer().
                    getNumberOfFinishedActions();
        } finally {
            trace.exiting();
        }
    }

    /**
     * Returns 1 when the engine will be started, 2 when it will be stopped, 0 when no change is
     * expected and -1 when the engine state is NOT_DETERMINED.
     */
    public int getJ2EEEngineStateChange() {
        DeploymentActionContainer deploymentActionContainer = SessionStateManager.getInstance().getFlow().getDeploymentActionContainer();
        //get next deployment action
        DeploymentAction nextDeploymentAction = deploymentActionContainer.getFirstProcessableDeploymentAction(SessionStateManager.getInstance().getSessionConfiguration().getErrorHandlingStrategy());
        //get engine type for next deployment action
        int nextDeploymentActionEngineType = deploymentActionContainer.recognizeDeploymentActionType(nextDeploymentAction);
        trace.debug("Next deployment action: " + nextDeploymentAction.getDeploymentActionID());

        if (nextDeploymentActionEngineType == 1) {
            trace.debug("Next deployment action engine type: ONLINE_ENGINE_ACTION");
        }
        if (nextDeploymentActionEngineType == 2) {
            trace.debug("Next deployment action engine type: OFFLINE_ENGINE_ACTION");
        }
        if (nextDeploymentActionEngineType == -1) {
            trace.debug("Next deployment action engine type: NOT_DETERMINED_ACTION");
        }
        if (nextDeploymentActionEngineType == 0) {
            trace.debug("Next deployment action engine type: NOT_ENGINE_ACTION");
        }

        EngineState currentEngineState = determineJ2EEEngineState();
        trace.debug("Current Engine state: " + currentEngineState);
        // An unknown (null) state is reported as no change (0), while NOT_DETERMINED is reported
        // separately as -1.
        if (currentEngineState == null) {
            trace.debug("Engine state will not change");
            return 0;
        } else {

            if (currentEngineState.equals(EngineState.NOT_DETERMINED)) {
                return -1;
            }

            // OFFLINE or MIXED with an online action means start. For example, a MIXED engine with
            // type 1 returns 1.
            if ((currentEngineState.equals(EngineState.OFFLINE) && nextDeploymentActionEngineType == 1) || (currentEngineState.equals(EngineState.MIXED) && nextDeploymentActionEngineType == 1)) {
                trace.debug("Engine will be started");
                return 1;
            }
            // ONLINE or MIXED with an offline action means stop. For example, ONLINE with type 2
            // returns 2, while ONLINE with type 1 falls through to 0.
            if ((currentEngineState.equals(EngineState.ONLINE) && nextDeploymentActionEngineType == 2) || (currentEngineState.equals(EngineState.MIXED) && nextDeploymentActionEngineType == 2)) {
                trace.debug("Engine will be stopped");
                return 2;
            }
            // Also covers types 0 and -1 on any determined engine state.
            trace.debug("Engine state will not change");
            return 0;
        }
    }

    // state logic
    protected void enter() {
        trace.debug("Reached state " + "\"" + getName() + "\"");
    }

    protected State processEvent(InstEventIF instEvent) {
        try {
            trace.entering("processEvent (InstEventIF \"" + instEvent.getName() + "\")");
            if (instEvent instanceof ExecuteDeployment) {
                // The handler receives the after-deployment state, which is the state this
                // transition returns.
                ExecuteDeploymentHandler.handleEvent(StateManager.getAfterDeployment());
                // Sets SaveRepository as the follow-up event on the session's InstContext, so
                // saving the repository comes next after this deployment.
                SessionStateManager.getInstance().getInstContext().setFollowUpEvent(new SaveRepository());
                StateAfterDeployment stateAfterDeployment = StateManager.getAfterDeployment();
                return stateAfterDeployment;
            }

            // Any event other than ExecuteDeployment, including GoBackTargets, is not accepted in
            // this state.
            return processIllegalEvent(instEvent);
        } finally {
            trace.exiting();
        }
    }
}
