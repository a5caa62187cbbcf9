/*
 * A server type with its ID, description and deployment type IDs.
 */
package com.sap.sdm.app.view.model;

public interface VServerType {

    String getServerTypeId();

    String getDescription();

    String[] getDeploymentTypeIdArr();

}
