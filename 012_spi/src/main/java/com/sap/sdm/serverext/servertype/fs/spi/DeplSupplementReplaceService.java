/*
 * Target service contract that turns a deployment supplement into a movable one.
 */
package com.sap.sdm.serverext.servertype.fs.spi;

import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;

public interface DeplSupplementReplaceService extends TargetService {

    /**
     * Input and result share the DeploymentSupplementIF type, so the result can stand wherever the
     * input was used.
     */
    DeploymentSupplementIF replaceWithMovableSupplement(
            DeploymentSupplementIF deploymentSupplement);

}
