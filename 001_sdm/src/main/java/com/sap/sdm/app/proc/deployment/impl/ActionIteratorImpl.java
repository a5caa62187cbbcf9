/*
 * Walks an ActionGraphImpl's actions in index order with a cursor that starts before the first
 * action and can move one step past the last.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionIterator;
import com.sap.sdm.app.proc.deployment.DeploymentAction;

final class ActionIteratorImpl implements ActionIterator
{
    private static final int INITIAL_INDEX = -1;

    private final ActionGraphImpl actionGraph;
    private int indexCurrentAction;
    private final int indexLastAction;

    ActionIteratorImpl(ActionGraphImpl actionGraph)
    {
        indexCurrentAction = INITIAL_INDEX;
        this.actionGraph = actionGraph;
        // For a graph of 3 actions indexLastAction is 2; for an empty graph it is -1, so hasNext
        // is false at once.
        indexLastAction = actionGraph.size() - 1;
    }

    public boolean hasNext()
    {
        return indexCurrentAction < indexLastAction;
    }

    public DeploymentAction next()
    {
        ++indexCurrentAction;
        // next does not check hasNext; stepping past the last index makes current return null,
        // which the finders use to signal that nothing matched.
        return current();
    }

    public DeploymentAction current()
    {
        // Null both before the first next and after the end.
        if(indexCurrentAction != INITIAL_INDEX && indexCurrentAction <= indexLastAction) {
            return actionGraph.getAction(indexCurrentAction);
        } else {
            return null;
        }
    }
}
