/*
 * Creates the four action-type objects used by deployment actions, each through a static method
 * that first checks its arguments. A null argument is logged as fatal and raises
 * NullPointerException with a message naming the method. An empty array of required IDs is
 * accepted.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.util.log.Logger;

final class ActionTypeFactory
{
    private static final Logger log = Logger.getLogger();

    /**
     * The required deployment IDs are handed to the new object as given.
     */
    static InitialDeployment createInitialDeployment(Deployment newDeployment, String[] idsOfRequiredDeployments)
    {
        // Both arguments are checked together, so the message does not say which one was null.
        if(newDeployment == null || idsOfRequiredDeployments == null) {
            String errText = "ActionTypeFactory.createInitialDeployment: parameters are null";
            log.fatal(errText);
            throw new NullPointerException(errText);
        }

        return new InitialDeploymentImpl(newDeployment, idsOfRequiredDeployments);
    }

    /**
     * Needs both the deployment being replaced and the new one, plus the required IDs.
     */
    static Update createUpdate(Deployment existingDeployment, Deployment newDeployment, String[] idsOfRequiredDeployments)
    {
        if(existingDeployment == null || newDeployment == null || idsOfRequiredDeployments == null) {
            String errText = "ActionTypeFactory.createUpdate: parameters are null";
            log.fatal(errText);
            throw new NullPointerException(errText);
        }

        return new UpdateImpl(existingDeployment, newDeployment, idsOfRequiredDeployments);
    }

    /**
     * Takes no required IDs, unlike the initial-deployment and update factories.
     */
    static UseExistingDeployment createUseExistingDeployment(Deployment existingDeployment, Deployment newDeployment)
    {
        if(newDeployment == null || existingDeployment == null) {
            String errText = "ActionTypeFactory.createUseExistingDeployment: parameters are null";
            log.fatal(errText);
            throw new NullPointerException(errText);
        }

        return new UseExistingDeploymentImpl(existingDeployment, newDeployment);
    }

    /**
     * Pairs the new deployment with its containing Sdu and takes no required IDs.
     */
    static ContainingSduNotDeployed createContainingSduNotDeployed(Deployment newDeployment, Sdu containingSdu)
    {
        if(newDeployment == null || containingSdu == null) {
            String errText = "ActionTypeFactory.createContainingSduNotDeployed: parameters are null";
            log.fatal(errText);
            throw new NullPointerException(errText);
        }

        return new ContainingSduNotDeployedImpl(newDeployment, containingSdu);
    }
}
