/*
 * Finder that moves the shared iterator to the next action not yet executed, or not yet processed,
 * whether or not earlier actions failed.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionIterator;

final class ActionPEFinderOnErrorIgnore extends ActionProcessableExecutableFinder
{
    ActionPEFinderOnErrorIgnore(ActionIterator iterator)
    {
        super(iterator);
    }

    void iterateToFirstExecutableDeploymentAction()
    {
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }
            iterator.next();
            // Stops on the first such action and leaves it as the iterator's current action.
            if(!iterator.current().hasBeenExecuted()) {
                return;
            }
        }
        // Reached only when nothing matches; this step moves the cursor past the end, so current
        // returns null.
        iterator.next();
    }

    void iterateToFirstProcessableDeploymentAction()
    {
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }
            iterator.next();
            if(!iterator.current().hasBeenProcessed()) {
                return;
            }
        }
        iterator.next();
    }
}
