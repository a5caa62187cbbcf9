/*
 * Derives the state of a grouping action from the states of the actions it groups. updateState
 * first updates each member recursively and collects the members' distinct states. It then reduces
 * them to one dominant state and combines that with the action's own current state to pick the new
 * state. Actions with no grouped IDs, or in the pseudo state, are left unchanged. Combinations the
 * code doesn't handle raise IllegalStateException.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.util.log.Logger;

import java.util.HashSet;
import java.util.Set;

final class ActionStateUpdater
{
    private static final Logger log = Logger.getLogger();

    private ActionStateUpdater()
    {
    }

    /**
     * Writes the result into the action through setActionStatus; nothing is returned.
     */
    static void updateState(DeploymentAction action, DeploymentActionContainer cont)
    {
        if(action.getGroupedDeploymentActionIDs().length == 0) {
            // don't do anything; status should be set somewhere else
            return;
        }
        if(action.getActionStatus().equals(ActionState.PSEUDO_ACTION_STATE)) {
            // don't update PSEUDO_ACTION_STATE
            return;
        }

        ActionState relevantGroupedState = getRelevantStateOfGroupedActions(action, cont);
        action.setActionStatus(evaluateGroupedActionState(action, relevantGroupedState));
    }

    /**
     * Keeps a not-started action not started until a member has started or finished; a started
     * action takes its outcome from the dominant member state. Example: own state BEFORE_ACTION
     * with dominant ACTION_FINISHED_SUCCESSFULLY gives ACTION_IN_PROGRESS; success comes only from
     * a later call made while the action is in progress.
     */
    private static ActionState evaluateGroupedActionState(DeploymentAction action,
        ActionState relevantGroupedState)
    {
        if(action.getActionStatus().equals(ActionState.BEFORE_ACTION)) {
            // action has not been started yet
            if(ActionState.ACTION_FINISHED_SUCCESSFULLY.equals(relevantGroupedState) ||
                    ActionState.ACTION_FINISHED_WARNING.equals(relevantGroupedState) ||
                    ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY.equals(relevantGroupedState) ||
                    ActionState.ACTION_SKIPPED.equals(relevantGroupedState) ||
                    ActionState.ACTION_IN_PROGRESS.equals(relevantGroupedState)) {
                // at least one included dependency is in progress or has finished already
                return ActionState.ACTION_IN_PROGRESS;
            } else if (ActionState.BEFORE_ACTION.equals(relevantGroupedState)) {
                // no included dependency has been started
                return ActionState.BEFORE_ACTION;
            } else if (ActionState.PSEUDO_ACTION_STATE.equals(relevantGroupedState)) {
                // Members only in the pseudo state leave a not-started action not started.
                return ActionState.BEFORE_ACTION;
            } else {
                // Reached for any state outside those listed, such as UNKNOWN.
                String errText = "ActionStateUpdate.evaluateGroupedActionState(): Can't evaluate state " + relevantGroupedState;
                log.fatal(errText);
                throw new IllegalStateException(errText);
            }
        } else {
            // action is already in progress or has finished
            if(ActionState.ACTION_IN_PROGRESS.equals(relevantGroupedState)) {
                // at least one included dependency is not yet finished
                return ActionState.ACTION_IN_PROGRESS;
            } else if(ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY.equals(relevantGroupedState)) {
                // at least one included dependency has failed
                return ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY;
            } else if(ActionState.ACTION_SKIPPED.equals(relevantGroupedState)) {
                // A skipped member makes the started group count as failed.
                return ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY;
            } else if(ActionState.ACTION_FINISHED_WARNING.equals(relevantGroupedState)) {
                return ActionState.ACTION_FINISHED_WARNING;
            } else if(ActionState.ACTION_FINISHED_SUCCESSFULLY.equals(relevantGroupedState)) {
                // all included dependencies have finished successfully
                return ActionState.ACTION_FINISHED_SUCCESSFULLY;
            } else if(ActionState.PSEUDO_ACTION_STATE.equals(relevantGroupedState)) {
                // With only pseudo-state members, a started group counts as successful.
                return ActionState.ACTION_FINISHED_SUCCESSFULLY;
            } else {
                String errText = "ActionStateUpdate.evaluateGroupedActionState(): Can't evaluate state " + relevantGroupedState;
                log.fatal(errText);
                throw new IllegalStateException(errText);
            }
        }
    }

    /**
     * Picks the dominant member state by fixed priority: failure beats warning, warning beats
     * success, then skipped, in progress, before action, pseudo. Success only counts when no member
     * is in progress or before action. Example: states {success, in progress} give in progress.
     */
    private static ActionState getRelevantStateOfGroupedActions(DeploymentAction action, DeploymentActionContainer container)
    {
        // The set holds each distinct state once, so how many members share a state does not
        // matter.
        Set groupedStatesSet = getGroupedActionStates(action, container);

        if(groupedStatesSet.contains(ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY)) {
            return ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY;
        } else if(groupedStatesSet.contains(ActionState.ACTION_FINISHED_WARNING)) {
            return ActionState.ACTION_FINISHED_WARNING;
        } else if(groupedStatesSet.contains(ActionState.ACTION_FINISHED_SUCCESSFULLY)) {
            if(groupedStatesSet.contains(ActionState.ACTION_IN_PROGRESS) ||
                    groupedStatesSet.contains(ActionState.BEFORE_ACTION)) {
                return ActionState.ACTION_IN_PROGRESS;
            }
            return ActionState.ACTION_FINISHED_SUCCESSFULLY;
        } else if(groupedStatesSet.contains(ActionState.ACTION_SKIPPED)) {
            return ActionState.ACTION_SKIPPED;
        } else if(groupedStatesSet.contains(ActionState.ACTION_IN_PROGRESS)) {
            return ActionState.ACTION_IN_PROGRESS;
        } else if(groupedStatesSet.contains(ActionState.BEFORE_ACTION)) {
            return ActionState.BEFORE_ACTION;
        } else if(groupedStatesSet.contains(ActionState.PSEUDO_ACTION_STATE)) {
            return ActionState.PSEUDO_ACTION_STATE;
        } else {
            // Reached when the set is empty, for example when the container returns no actions for
            // the grouped IDs, or when it holds only states not checked above.
            String errText = "ActionStateUpdater.getRelevantStateOfGroupedActions: Couldn't " +
                "find any of the known states in groupedStatesSet";
            throw new IllegalStateException(errText);
        }
    }

    private static Set getGroupedActionStates(DeploymentAction action, DeploymentActionContainer container)
    {
        // The result is a set, so the order in which the container returns members does not affect
        // it.
        DeploymentAction[] groupedActions = container.getDeploymentActions(action.getGroupedDeploymentActionIDs());
        Set groupedStatesSet = new HashSet();
        for(int i = 0; i < groupedActions.length; i++) {
            // Recursive: a member that groups other actions gets its own state refreshed before it
            // is added, so nested groups resolve bottom-up.
            updateState(groupedActions[i], container);
            groupedStatesSet.add(groupedActions[i].getActionStatus());
        }
        return groupedStatesSet;
    }
}
