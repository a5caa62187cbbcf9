/*
 * Stand-in for the application engine's offline deploy tool: a component could not be deployed
 * or undeployed.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

public class ODeploymentException extends Exception {

    public ODeploymentException(String message) {
        super(message);
    }

    public ODeploymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
