package com.sap.sdm.apiint.serverext.servertype.undeployment;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.servertype.ActionType;
import com.sap.sdm.apiint.serverext.servertype.ActionTypeHandler;

/**
 * A UndeploymentActionHandler object is used to create new undeployment
 * action objects. These objects represent the undeployment of
 * an SDA package of a target system.
 */
public interface UndeploymentActionHandler  extends ActionTypeHandler {

    /**
     * ACTION_TYPE identifies the handler to be used by undeployment actions.
     */
    static final ActionType ACTION_TYPE=ActionType.newInstance("undeployment");

    /**
     * This method creates a new undeployment process for a given SDA package
     * on a target system.
     * This creation of the undeployment action can be
     * influenced by the used server deployer included in the
     * SdaInternal instance.
     * @param sdaInternal Instance of SdaInternal which represents the SDA package to be undeployed.
     * @param deployment Deployment information for SDA package.
     * @return The new UndeploymentActionProcessor to perform the undeployment.
     * @throws UndeploymentActionException Thrown when the creation of the
     * UndeploymentActionProcessor fails.
     */
    public UndeploymentActionProcessor createUndeploymentActionProcessor(DeploymentIF deployment, SdaInternalIF sdaInternal)
	    throws UndeploymentActionException;
}
