package com.sap.sdm.app.proc.deployment.controllers.internal;

/** Possible types of the result of an execution of an deployment action. */
public class DeploymentExecutionResultType {
    /**
     * Typesafe enumeration: the private constructor means the five constants below are the only
     * instances, so types compare by reference, and codes 0 to 4 follow declaration order.
     */
    private int result = -1;
    private String text = null;
    public static final DeploymentExecutionResultType OK =
            new DeploymentExecutionResultType(0, "OK");
    public static final DeploymentExecutionResultType NOTREADYFOREXECUTION =
            new DeploymentExecutionResultType(1, "Deployment action is not ready for execution.");
    public static final DeploymentExecutionResultType ACTIONFINISHEDNOTSUCCESSFUL =
            new DeploymentExecutionResultType(2, "Action finished not successfully.");
    public static final DeploymentExecutionResultType ACTIONFINISHEDWARNING =
            new DeploymentExecutionResultType(3, "Action finished with warning.");
    public static final DeploymentExecutionResultType UNDEFINED =
            new DeploymentExecutionResultType(4, "Internal error. Action returned an undefined state.");

    /**
     * Only reachable from the constants above; text is fixed per type and separate from the
     * per-execution text in DeploymentExecutionResult.
     */
    private DeploymentExecutionResultType(int result, String text) {
        this.result = result;
        this.text = text;
    }

    /**
     * Gets the result integer code.
     *
     * @return The integer code.
     */
    public int getResult() {
        return result;
    }

    /**
     * Gets a textual description of the result type.
     *
     * @return The textual description.
     */
    public String getText() {
        return text;
    }
}
