/*
 * Stand-in for the application engine's offline deploy tool: the component to undeploy is not
 * deployed.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

public class ComponentNotDeployedException extends ODeploymentException {

    public ComponentNotDeployedException(String message) {
        super(message);
    }
}
