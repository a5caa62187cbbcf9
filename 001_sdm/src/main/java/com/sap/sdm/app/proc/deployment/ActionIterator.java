/*
 * Walks deployment actions one by one, also exposing the current one.
 */
package com.sap.sdm.app.proc.deployment;

public interface ActionIterator {
    public boolean hasNext();
    public DeploymentAction next();
    public DeploymentAction current();
}
