/*
 * Holds one process-wide view in a static field, set by setInstance and null until then.
 * Subclasses store and return the current flow.
 */
package com.sap.sdm.app.view.proc.deployment;

public abstract class DeploymentProcessView {

    private static DeploymentProcessView instance;

    public static void setInstance(DeploymentProcessView instance) {
        DeploymentProcessView.instance = instance;
    }

    public static DeploymentProcessView getInstance(){
        return instance;
    }


    public abstract void setFlow(VFlow vFlow);
    public abstract VFlow getFlow();
}
