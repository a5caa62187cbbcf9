/*
 * Maps an action's type object to a DeploymentActionTypes value by visiting it with a fresh
 * Mapper. Initial deployments map to DEPLOY and updates to UPDATE. The two other types are logged
 * as fatal and rejected with IllegalArgumentException.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.util.log.Logger;

final class ActionTypeMapper
{
    private static final Logger log = Logger.getLogger();

    static DeploymentActionTypes map(ActionTypeSpecific actionTypeSpecific)
    {
        Mapper mapper = new Mapper();
        // A new Mapper on each call means mappedType never carries over from an earlier call.
        actionTypeSpecific.accept(mapper);
        return mapper.mappedType;
    }

    private static class Mapper implements ActionTypeSpecificVisitor
    {
        /**
         * Set by the visit method the action type calls back; it is read right after accept
         * returns.
         */
        DeploymentActionTypes mappedType;

        public void visit(InitialDeployment initialDeployment)
        {
            mappedType = DeploymentActionTypes.DEPLOY;
        }

        public void visit(Update update)
        {
            mappedType = DeploymentActionTypes.UPDATE;
        }

        /**
         * Callers must pass only initial deployments or updates, such as the action types
         * ActionGraphBuilder keeps in a graph.
         */
        public void visit(UseExistingDeployment useExistingDeployment)
        {
            String errText = "Cannot map UseExistingDeployment";
            log.fatal(errText);
            throw new IllegalArgumentException(errText);
        }

        public void visit(ContainingSduNotDeployed contSduNotDeployed)
        {
            String errText = "Cannot map ContainingSduNotDeployed";
            log.fatal(errText);
            throw new IllegalArgumentException(errText);
        }
    }
}
