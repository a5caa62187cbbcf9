/*
 * Supplies this server type's replacement deployment supplement: each call disregards the
 * supplement passed in and returns a fresh FSJavaDeploymentSupplementDummy.
 */
package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.serverext.servertype.fs.spi.DeplSupplementReplaceService;

final class DeplSupplementReplaceServiceImpl implements DeplSupplementReplaceService
{
    public DeploymentSupplementIF replaceWithMovableSupplement(DeploymentSupplementIF ds)
    {
        return new FSJavaDeploymentSupplementDummy();
    }
}
