/*
 * Undeployment handler bound to one target system. Each request for an undeployment processor goes
 * to EngineUndeploymentActionProcessor's static factory, together with the deployment, its SDA and
 * the stored target. It keeps no other state, so one handler can serve any number of undeployments
 * for that target.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionHandler;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionProcessor;

final class EngineUndeploymentActionHandler
    implements
        UndeploymentActionHandler
{
    /**
     * Fixed at construction and handed to every processor this handler creates.
     */
    private final InQMyTargetSystem ts;

    EngineUndeploymentActionHandler(
                                    final InQMyTargetSystem _ts
                                    )
    {
        this.ts = _ts;
    }

    public UndeploymentActionProcessor createUndeploymentActionProcessor (
                                                                          final DeploymentIF     deployment,
                                                                          final SdaInternalIF    sda
                                                                          )
        throws
            UndeploymentActionException
    {
        // Any UndeploymentActionException from the factory reaches the caller unchanged.
        return
            EngineUndeploymentActionProcessor.getUndeploymentActionProcessor(
                                                                             deployment,
                                                                             sda,
                                                                             this.ts
                                                                             );
    }
}
