package com.sap.sdm.app.proc.deployment;

/**
 * Interface to map action result IDs to deployment action states.
 */
public interface ActionResultIDMapper {
    /**
     * Translates a numeric action result ID into one of the fixed ActionState constants.
     */
    public ActionState mapToDeploymentActionStateID(int actionResultID);
}
