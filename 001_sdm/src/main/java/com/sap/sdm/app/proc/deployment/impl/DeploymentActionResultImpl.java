package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.DeploymentActionResult;

/**
 *
 * Represents the result of processing of a <code>DeploymentAction</code>.
 *
 */
final class DeploymentActionResultImpl implements DeploymentActionResult {

    private String resultDescription;
    private Throwable throwable;

    /**
     * @param resultDescription description of the result
     * @param throwable the exception raised during processing, if any
     */
    DeploymentActionResultImpl(String resultDescription, Throwable throwable) {
        // Both values may be null; throwable is null when processing raised nothing.
        this.resultDescription = resultDescription;
        this.throwable = throwable;
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.app.proc.deployment.DeploymentActionResult#getResultDescription()
     */
    public String getResultDescription() {
        return resultDescription;
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.app.proc.deployment.DeploymentActionResult#getThrowable()
     */
    public Throwable getThrowable() {
        return throwable;
    }

}
