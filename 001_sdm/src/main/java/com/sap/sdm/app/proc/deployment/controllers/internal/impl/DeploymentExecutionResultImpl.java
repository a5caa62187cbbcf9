/*
 * Holds the result type and text that DeploymentExecutorImpl builds for each outcome of execute.
 * Both are set once in the package-private constructor, have no setters, and are returned
 * unchanged by the getters.
 */
package com.sap.sdm.app.proc.deployment.controllers.internal.impl;

import com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutionResult;
import com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutionResultType;

class DeploymentExecutionResultImpl implements DeploymentExecutionResult {

    private DeploymentExecutionResultType type = null;
    private String text = null;



    /**
     * Neither argument is checked, so a null type or text passed here comes back as null from the
     * getters.
     */
    DeploymentExecutionResultImpl(DeploymentExecutionResultType type, String text) {
        this.type = type;
        this.text = text;
    }



    /*
     * (non-Javadoc)
     * 
     * @see com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutionResult
     * #getResultText()
     */
    public String getResultText() {
        return text;
    }



    /*
     * (non-Javadoc)
     * 
     * @see com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutionResult
     * #getResultType()
     */
    public DeploymentExecutionResultType getResultType() {
        return type;
    }
}
