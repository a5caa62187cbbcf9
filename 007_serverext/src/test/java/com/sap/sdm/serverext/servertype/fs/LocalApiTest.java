/*
 * Runs one round trip through the local SDM API. A client from FsSdm deploys an SDA from
 * FsSdm.sda, and the test checks for a Success result and the file api/b.txt under FsSdm.target().
 * It then undeploys by vendor and name and checks that the api directory is gone.
 */
package com.sap.sdm.serverext.servertype.fs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.api.local.Client;
import com.sap.sdm.api.local.DeployItem;
import com.sap.sdm.api.local.UnDeployItem;
import com.sap.sdm.api.local.deployresults.Success;

import java.io.File;

import org.junit.Test;

/** A Java program deploys and undeploys through the local API. */
public class LocalApiTest {

    @Test
    public void clientDeploysAndUndeploys() throws Exception {
        Client client = FsSdm.client();
        DeployItem deployItem = client.getHelperFactory()
            .createDeployItem(FsSdm.sda("tc/fs/api", "1.0", null, "api", "a.txt", "b.txt"));

        client.getDeployProcessor().deploy(new DeployItem[] { deployItem });

        // The result text is the assertion message, so a failed deploy reports its reason.
        assertTrue(deployItem.getDeployResult().getResultText(), deployItem.getDeployResult().getType() instanceof Success);
        assertTrue(new File(FsSdm.target(), "api/b.txt").isFile());

        UnDeployItem undeployItem = client.getHelperFactory().createUndeployItem(FsSdm.VENDOR, "tc/fs/api");
        client.getUnDeployProcessor().undeploy(new UnDeployItem[] { undeployItem });

        assertTrue(undeployItem.getUnDeployResult().getResultText(), undeployItem.getUnDeployResult().getType()
            instanceof com.sap.sdm.api.local.undeployresults.Success);
        assertFalse(new File(FsSdm.target(), "api").exists());
    }
}
