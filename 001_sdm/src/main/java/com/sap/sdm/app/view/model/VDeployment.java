/*
 * One deployment: its ID, the unit deployed and its target systems.
 */
package com.sap.sdm.app.view.model;

public interface VDeployment {

    String getDeploymentId();

    VSdu getSdu();

    boolean equals(Object obj);

    VTargetSystem[] getTargetSystems();
        
}
