/*
 * Stand-in for the application engine's deploy API: hands out deploy managers.
 */
package com.sap.engine.deploy.manager;

public class DeployManagerFactory {

    /** A new deploy manager for each action. */
    public static DeployManager getDeployManager() {
        return new DeployManagerImpl();
    }
}
