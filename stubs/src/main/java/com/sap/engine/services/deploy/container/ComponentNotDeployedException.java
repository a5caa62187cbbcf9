/*
 * Stand-in for the application engine's deploy service: the named component is not deployed.
 */
package com.sap.engine.services.deploy.container;

import java.rmi.RemoteException;

public class ComponentNotDeployedException extends RemoteException {

    public ComponentNotDeployedException(String message) {
        super(message);
    }
}
