/*
 * Base for strategies that move a shared ActionIterator to the next executable or processable
 * action; a null current action after a call means none was found.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionIterator;

abstract class ActionProcessableExecutableFinder
{
    protected final ActionIterator iterator;

    protected ActionProcessableExecutableFinder(ActionIterator iterator)
    {
        this.iterator = iterator;
    }

    abstract void iterateToFirstExecutableDeploymentAction();
    abstract void iterateToFirstProcessableDeploymentAction();
}
