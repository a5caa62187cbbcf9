package com.sap.sdm.app.proc.deployment;

import java.util.HashSet;
import java.util.Set;

/**
 * Value type enumerating the states of a deployment action.
 */

public final class ActionState {
    /**
     * Must be declared before the constants so it exists when the static blocks below add to it,
     * since static initializers run in text order.
     */
    private static final Set<ActionState> allStates = new HashSet<ActionState>();

    /**
     * The state of the deployment action is unknown.
     */
    public static final ActionState UNKNOWN = new ActionState("Unknown");

    /**
     * The deployment action has not been started yet.
     */
    public static final ActionState BEFORE_ACTION = new ActionState("BeforeAction");

    static {
        allStates.add(UNKNOWN);
        allStates.add(BEFORE_ACTION);
    }

    /**
     * In case the deployment action is in progress
     */
    public static final ActionState ACTION_IN_PROGRESS =
        new ActionState("ActionInProgress");
    static {
        allStates.add(ACTION_IN_PROGRESS);
    }
    /**
     * In case the deployment action has ended successfully
     */
    public static final ActionState ACTION_FINISHED_SUCCESSFULLY =
        new ActionState("ActionFinishedSuccessfully");
    static {
        allStates.add(ACTION_FINISHED_SUCCESSFULLY);
    }
    /**
     * In case the deployment action has ended not successfully
     */
    public static final ActionState ACTION_FINISHED_NOT_SUCCESSFULLY =
        new ActionState("ActionFinishedNotSuccessfully");
    static {
        allStates.add(ACTION_FINISHED_NOT_SUCCESSFULLY);
    }
    /**
     * In case the deployment action has ended with warnings
     */
    public static final ActionState ACTION_FINISHED_WARNING =
        new ActionState("ActionFinishedWarning");
    static {
        allStates.add(ACTION_FINISHED_WARNING);
    }
    /**
     * In case the deployment action was skipped
     */
    public static final ActionState ACTION_SKIPPED =
        new ActionState("ActionSkipped");
    static {
        allStates.add(ACTION_SKIPPED);
    }
    /**
     * A pseudo state that does not stand for a real processing state.
     */
    public static final ActionState PSEUDO_ACTION_STATE =
        new ActionState("PseudoActionState");
    static {
        allStates.add(PSEUDO_ACTION_STATE);
    }

    /**
     * Returns null when no state has that name, including for a null name; names match
     * case-sensitively.
     */
    public static ActionState getByName(String actionStateName) {
        ActionState result = null;

        ActionState[] actionStates = getAllStates();
        for (int i=0; i<actionStates.length; i++) {
            // Every registered constant has a non-null name, so this comparison never throws.
            if (actionStates[i].toString().equals(actionStateName)) {
                result = actionStates[i];
                break;
            }
        }
        return result;
    }

    private final String name;

    /**
     * Private so that the constants below are the only instances, which makes identity comparison
     * and equals equivalent.
     */
    private ActionState(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }

    /**
     * Only a failed or a skipped action counts as restartable; a warning result does not.
     */
    public boolean isRestartable() {
        return (this.equals(ACTION_FINISHED_NOT_SUCCESSFULLY) || this.equals(ACTION_SKIPPED));
    }

    /**
     * HashSet order is unspecified, so callers must not rely on the order of this array.
     */
    private static ActionState[] getAllStates() {
        ActionState[] result = allStates.toArray(new ActionState[allStates.size()]);
        return result;
    }
}
