/*
 * Finder that halts the run after the first failure: it returns the next unexecuted action only
 * while every action before it has succeeded.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionIterator;
import com.sap.sdm.app.proc.deployment.DeploymentAction;

final class ActionPEFinderOnErrorStop extends ActionProcessableExecutableFinder
{
    ActionPEFinderOnErrorStop(ActionIterator iterator)
    {
        super(iterator);
    }

    void iterateToFirstExecutableDeploymentAction()
    {
        // Once set, the loop only moves the cursor to the end, so no later action is returned.
        boolean iterateToEnd = false;
        while(iterator.hasNext()) {
            iterator.next();
            if(!iterateToEnd) {
                DeploymentAction actionToCheck = iterator.current();
                // Example: A succeeded, B executed without success, C not executed: A is passed, B
                // sets iterateToEnd, C is skipped, and current ends up null.
                if(!actionToCheck.hasBeenExecutedSuccessfully()) {
                    if(!actionToCheck.hasBeenExecuted()) {
                        // action is not executed
                        return;
                    } else {
                        // action has been executed without success; stop at the end
                        iterateToEnd = true;
                    }
                }
            }
        }
        // no executable action found; move past the end
        iterator.next();
    }

    void iterateToFirstProcessableDeploymentAction()
    {
        // Processable search follows the same rule, so after a failure no action is processable
        // either.
        iterateToFirstExecutableDeploymentAction();
    }
}
