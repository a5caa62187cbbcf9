package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionIterator;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.util.index.Index;
import com.sap.sdm.util.log.Logger;

import java.util.Set;

/**
 * Immutable sequence of actions in processing order, plus an index of each action's required
 * actions.
 */
final class ActionGraphImpl
{
    private static final Logger log = Logger.getLogger();

    private final DeploymentAction[] orderedActions;  // ordered according to dependencies
    private final Index requiredActionsIdx;

    ActionGraphImpl(DeploymentAction[] orderedActions, Index requiredActionsIdx)
    {
        // Copies the array so later changes to the caller's array do not reorder the graph.
        this.orderedActions = new DeploymentAction[orderedActions.length];
        System.arraycopy(orderedActions, 0, this.orderedActions, 0, this.orderedActions.length);
        this.requiredActionsIdx = requiredActionsIdx;
    }

    /**
     * Returns the number of actions in this action graph.
     */
    public int size()
    {
        return orderedActions.length;
    }

    /**
     * Counts only successful executions; executed but failed actions are not included.
     */
    public int getNumberOfFinishedDeploymentActions()
    {
        int result = 0;
        for(int i = 0; i < orderedActions.length; i++) {
            if(orderedActions[i].hasBeenExecutedSuccessfully()) {
                result++;
            }
        }
        return result;
    }

    /**
     * Returns an iterator to iterate over the actions of this action graph.
     * The iteration order corresponds to the processing order.
     */
    public ActionIterator getIterator()
    {
        return new ActionIteratorImpl(this);
    }

    /**
     * Checks whether the actions in this action graph have been executed successfully.
     *
     * @return  <code>true</code> iff all deployment actions of this action graph have been executed
     *          successfully
     */
    public boolean allActionsSuccessfullyExecuted()
    {
        // An empty graph counts as all successful.
        for(int i = 0; i < orderedActions.length; i++) {
            if(!orderedActions[i].hasBeenExecutedSuccessfully()) {
                return false;
            }
        }
        return true;
    }

    public String toString()
    {
        StringBuffer result = new StringBuffer();
        for(int i = 0; i < orderedActions.length; i++) {
            result.append(orderedActions[i].getDeploymentActionID() + " ");
        }
        return result.toString();
    }

    /**
     * Throws ArrayIndexOutOfBoundsException outside 0 to size() - 1.
     */
    DeploymentAction getAction(int index)
    {
        return orderedActions[index];
    }

    /**
     * Returns an empty array when the action has no required actions recorded, assuming the index
     * gives an empty set for unknown IDs.
     */
    DeploymentAction[] getRequiredActions(DeploymentAction action)
    {
        Set requiredActionsSet = requiredActionsIdx.getObjectsIndexedBy(action.getDeploymentActionID());
        return (DeploymentAction[])requiredActionsSet.toArray(
            new DeploymentAction[requiredActionsSet.size()]);
    }

    private void checkParam(Object param, String methodName)
    {
        if(param != null) {
            return;
        }
        String errText = getClass().getName() + '.' + methodName + ": Param is null";
        log.fatal(errText);
        throw new NullPointerException(errText);
    }
}
