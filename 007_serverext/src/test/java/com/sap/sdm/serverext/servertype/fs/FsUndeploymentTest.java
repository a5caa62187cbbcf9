/*
 * Tests undeployment from the Java-FS target system "fs" of the shared home. One test deploys an
 * SDA, undeploys it by name and vendor, then checks that its files, its repository deployment and
 * its persisted entry are gone. The other test checks that naming an undeployed component is
 * refused.
 */
package com.sap.sdm.serverext.servertype.fs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sdm.app.sequential.deployment.DeployItem;
import com.sap.sdm.app.sequential.undeployment.Factory;
import com.sap.sdm.app.sequential.undeployment.ResultTypes;
import com.sap.sdm.app.sequential.undeployment.UndeployItem;
import com.sap.sdm.app.sequential.undeployment.Undeployer;
import com.sap.sdm.repo.RepositoryManager;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** Undeployments from the Java-FS target system, as the undeploy command runs them. */
public class FsUndeploymentTest {

    @BeforeClass
    public static void installedHome() throws Exception {
        // Installs the home on the first call only; later test classes reuse it.
        FsSdm.client();
    }

    @Test
    public void undeployRemovesTheFilesAndTheDeployment() throws Exception {
        DeployItem deployed = FsDeploymentTest.deploy(FsSdm.sda("tc/fs/undeploy", "1.0", null, "undeploy", "a.txt", "sub/b.txt"));
        assertTrue(new File(FsSdm.target(), "undeploy/sub/b.txt").isFile());

        Undeployer undeployer = Factory.getInstance().createUndeployer();
        UndeployItem item = undeployer.addItem("tc/fs/undeploy", FsSdm.VENDOR, null, null);
        undeployer.undeploy();

        assertSame(item.getResult().getResultText(), ResultTypes.SUCCESS, item.getResult().getType());
        // The whole "undeploy" directory must be gone, so the emptied "sub" directory is removed
        // along with both files.
        assertFalse(new File(FsSdm.target(), "undeploy").exists());
        assertNull(RepositoryManager.getInstance().getRepository().getDeploymentContainer()
            .getDeployment(deployed.getDeploymentID()));
        // Reads the file on disk, so this passes only if the removal was also persisted.
        assertTrue(FsSdm.repositoryFile().indexOf("<DeploymentID>tc/fs/undeploy</DeploymentID>") < 0);
    }

    @Test
    public void componentThatIsNotDeployedIsRefused() throws Exception {
        try {
            // addItem throws by itself, before any undeploy call.
            Factory.getInstance().createUndeployer().addItem("tc/fs/never", FsSdm.VENDOR, null, null);
            fail("nothing of that name is deployed");
        } catch (Undeployer.NoSuchDeploymentException expected) {
            // refused as expected
        }
    }
}
