/*
 * Stand-in for the application engine's deploy API: the deploy manager could not do a request
 * (e.g. it cannot reach the engine).
 */
package com.sap.engine.deploy.manager;

public class DeployManagerException extends Exception {

    public DeployManagerException(String message) {
        super(message);
    }
}
