/*
 * Read-only set of deployments, looked up by unit ID or unit, or listed in full or filtered to SDA
 * or SCA deployments.
 */
package com.sap.sdm.app.view.model;

public interface VDeplContainer {

    VDeployment getDeployment(String sduID);

    VDeployment getDeployment(VSdu sdu);

    boolean isDeployed(VSdu sdu);

    VDeployment[] getAllDeployments();

    VDeployment[] getAllSdaDeployments();

    VDeployment[] getAllScaDeployments();

}
