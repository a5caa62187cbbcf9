/*
 * Finder that passes over actions whose required actions did not all succeed, using the graph's
 * index of required initial and update actions; processable search ignores those outcomes.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionIterator;
import com.sap.sdm.app.proc.deployment.DeploymentAction;

final class ActionPEFinderOnErrorSkipDepending extends ActionProcessableExecutableFinder
{
    /**
     * Source of each action's required actions; it must be the graph that the iterator walks.
     */
    private final ActionGraphImpl actionGraph;

    protected ActionPEFinderOnErrorSkipDepending(ActionIterator iterator, ActionGraphImpl actionGraph)
    {
        super(iterator);
        this.actionGraph = actionGraph;
    }

    void iterateToFirstExecutableDeploymentAction()
    {
        while(iterator.hasNext()) {
            iterator.next();
            if(!iterator.current().hasBeenExecuted()) {
                // check that required actions have been executed successfully
                DeploymentAction[] requiredActions = actionGraph.getRequiredActions(iterator.current());
                // An action with no required actions counts as ready. Example: if C requires A and
                // B and B failed, C is passed over, left unexecuted, and the search goes on with
                // the next action.
                boolean allRequiredOk = true;
                for(int i = 0; i < requiredActions.length; i++) {
                    if(!requiredActions[i].hasBeenExecutedSuccessfully()) {
                        allRequiredOk = false;
                    }
                }
                if(allRequiredOk) {
                    return;
                }
            }
        }
        // no executable action found; move past the end
        iterator.next();
    }

    void iterateToFirstProcessableDeploymentAction()
    {
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }
            iterator.next();
            // Unlike the executable search, this search does not look at the required actions'
            // outcome.
            if(!iterator.current().hasBeenProcessed()) {
                return;
            }
        }
        // all actions have been processed
        iterator.next();
    }
}
