package com.sap.sdm.app.proc.deployment.controllers.internal;

/** Interface to the result of an deployment action. */
public interface DeploymentExecutionResult {

    /**
     * Gets a textual description of the result. If the result is not successfull gives a further
     * description of reason of fault.
     *
     * @return The result description.
     */
    public String getResultText();

    /**
     * Gets the result type.
     *
     * @return The result type information.
     */
    public DeploymentExecutionResultType getResultType();
}
