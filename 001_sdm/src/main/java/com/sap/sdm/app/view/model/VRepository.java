package com.sap.sdm.app.view.model;

/**
 * Read-only view of the repository plus a save and a target creation call.
 */
public interface VRepository {

    VRepositoryConfiguration getRepositoryConfiguration();

    VSduContainer getSduContainer();

    VSoftwareTypeContainer getSoftwareTypeContainer();

    VServerTypeContainer getServerTypeContainer();

    VTargetSystemContainer getTargetSystemContainer();

    VDeplContainer getDeploymentContainer();

    VSubstVarContainer getSubstVarContainer();

    /**
     * Presumably returns null on success or an error message, as the controller savers do.
     */
    String save();

    /**
     * Creates a new target system entry in this repository.
     * @param targetSystemID the ID of the target system to be created
     * @param serverTypeID the ID of the server type of this target system
     * @return an error message or <code>null</code> if the creation was
     *                 successful
     */
    String createNewTarget(String targetSystemID, String serverTypeID);

}
