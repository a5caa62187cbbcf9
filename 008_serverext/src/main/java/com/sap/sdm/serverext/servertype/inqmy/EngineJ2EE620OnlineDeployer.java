package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyApplicationIF;

/**
 * The extra method lets the SPO version 1 processor read the configuration of the application
 * already deployed before an update.
 */
public interface EngineJ2EE620OnlineDeployer extends EngineAbstractApplOnlineDeployer {
    /*
     * Determines the configuration of those application, which that deployer will update.
     * @return old EPOInQMyApplicationIF instance
     * @throws DeploymentActionException, if old application cannot be determined.
     */
    EPOInQMyApplicationIF getOldDeploymentConfiguration() throws DeploymentActionException;
}
