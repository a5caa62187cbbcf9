/*
 * Outcome of executing a deployment action: a text description and a throwable.
 */
package com.sap.sdm.app.proc.deployment;

public interface DeploymentActionResult {
    public String getResultDescription();
    public Throwable getThrowable();
}
