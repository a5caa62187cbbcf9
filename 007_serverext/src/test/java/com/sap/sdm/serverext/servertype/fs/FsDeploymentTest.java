/*
 * Deploys FS archives built by FsSdm through deploy(), which applies the deploy command's default
 * strategies to the shared session configuration and runs a single item. The tests then check the
 * files under FsSdm.target(), the deployment container and the persisted repository file. deploy
 * and read are package-visible and are reused by the other test classes here. The last test
 * deploys nothing: it converts a saved action configuration to file sets, back to XML and to file
 * sets again.
 */
package com.sap.sdm.serverext.servertype.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;
import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.sequential.deployment.DeployItem;
import com.sap.sdm.app.sequential.deployment.Factory;
import com.sap.sdm.app.sequential.deployment.ResultTypes;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.serverext.servertype.fs.cpo.CPOFSJavaFactory;
import com.sap.sdm.serverext.servertype.fs.cpo.CPOFSJavaFileSetIF;
import com.sap.sdm.serverext.servertype.fs.cpo.CPOFSJavaFileSets;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Deployments of FS archives onto the Java-FS target system, as the deploy command runs them. */
public class FsDeploymentTest {

    @BeforeClass
    public static void installedHome() throws Exception {
        FsSdm.client();
    }

    /** Deploys as the deploy command does with its defaults (updateversions=lower, onerror=stop). */
    static DeployItem deploy(File sdu) {
        // The strategies are set before each run, so every deployment sees the defaults whatever
        // another test left there. The item is returned with the result the deployer set on it.
        SessionStateManager.getInstance().getSessionConfiguration()
            .setComponentVersionHandlingStrategy(ComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS);
        SessionStateManager.getInstance().getSessionConfiguration()
            .setErrorHandlingStrategy(ErrorHandlingStrategy.ON_ERROR_STOP);
        DeployItem item = Factory.getInstance().createDeployItem(sdu.getPath());
        Factory.getInstance().createDeployer().deploy(new DeployItem[] { item });
        return item;
    }

    static String read(File file) throws Exception {
        // Reads the whole file at once and decodes it as UTF-8.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static DeplContainer deployments() {
        return RepositoryManager.getInstance().getRepository().getDeploymentContainer();
    }

    @Test
    public void fileSetIsExtractedIntoTheSubstitutedDirectoryAndRecorded() throws Exception {
        // Each extracted file's content is the component name, counter and path, so a.txt reads
        // "tc/fs/deploy 1.0 a.txt".
        DeployItem item = deploy(FsSdm.sda("tc/fs/deploy", "1.0", null, "deploy", "a.txt", "conf/b.txt"));

        assertSame(item.getResult().getResultText(), ResultTypes.SUCCESS, item.getResult().getType());
        assertEquals("tc/fs/deploy 1.0 a.txt", read(new File(FsSdm.target(), "deploy/a.txt")));
        assertEquals("tc/fs/deploy 1.0 conf/b.txt", read(new File(FsSdm.target(), "deploy/conf/b.txt")));
        SdaDeployment deployment = (SdaDeployment) deployments().getDeployment(item.getDeploymentID());
        assertEquals("fs", deployment.getTargetSystem().getTargetSystemID());
        assertEquals("tc/fs/deploy", deployment.getSda().getComponent().getName());
        assertTrue(FsSdm.repositoryFile().indexOf("<DeploymentID>tc/fs/deploy</DeploymentID>") >= 0);
    }

    @Test
    public void sameVersionAgainIsAlreadyDeployed() throws Exception {
        // The identical archive is deployed twice. An equal counter is not lower, so the second
        // run gives ALREADY_DEPLOYED.
        File sda = FsSdm.sda("tc/fs/again", "1.0", null, "again", "a.txt");
        assertSame(ResultTypes.SUCCESS, deploy(sda).getResult().getType());

        DeployItem again = deploy(sda);

        assertSame(ResultTypes.ALREADY_DEPLOYED, again.getResult().getType());
        assertTrue(again.getResult().getResultText(), again.getResult().getResultText().startsWith("already deployed as"));
    }

    @Test
    public void updateReplacesTheFilesOfTheOlderVersion() throws Exception {
        // Version 2.0 drops old.txt and adds new.txt. The update must remove the file that 2.0
        // lacks and rewrite kept.txt with 2.0's content.
        deploy(FsSdm.sda("tc/fs/update", "1.0", null, "update", "old.txt", "kept.txt"));

        DeployItem update = deploy(FsSdm.sda("tc/fs/update", "2.0", null, "update", "kept.txt", "new.txt"));

        assertSame(update.getResult().getResultText(), ResultTypes.SUCCESS, update.getResult().getType());
        assertFalse(new File(FsSdm.target(), "update/old.txt").exists());
        assertEquals("tc/fs/update 2.0 kept.txt", read(new File(FsSdm.target(), "update/kept.txt")));
        assertTrue(new File(FsSdm.target(), "update/new.txt").isFile());
        assertEquals("2.0", deployments().getDeployment(update.getDeploymentID()).getSdu().getComponent()
            .getCount().toString());
    }

    @Test
    public void updateSavesTheOldFilesOfEachFileSetInADirectoryOfItsOwn() throws Exception {
        String dd = "<fs-deployment-descriptor version=\"2.0\">"
            + "<fileset id=\"one\" saveOnUpdate=\"true\"><file>a.txt</file>"
            + "<default-deployment-dir>${fsdir}/save1</default-deployment-dir></fileset>"
            + "<fileset id=\"two\" saveOnUpdate=\"true\"><file>b.txt</file>"
            + "<default-deployment-dir>${fsdir}/save2</default-deployment-dir></fileset></fs-deployment-descriptor>";
        String[] files = { "a.txt", "b.txt" };
        deploy(FsSdm.sdaWithDescriptor("tc/fs/save", "1.0", null, dd, files));

        DeployItem update = deploy(FsSdm.sdaWithDescriptor("tc/fs/save", "2.0", null, dd, files));

        assertSame(update.getResult().getResultText(), ResultTypes.SUCCESS, update.getResult().getType());
        // The saved copies keep the 1.0 content, while the deployed b.txt now holds the content of
        // 2.0.
        File saved = new File(FsSdm.root(), "svd_files/tc/fs/save");
        assertEquals("tc/fs/save 1.0 a.txt", read(new File(saved, "one/a.txt")));
        assertEquals("tc/fs/save 1.0 b.txt", read(new File(saved, "two/b.txt")));
        assertEquals("tc/fs/save 2.0 b.txt", read(new File(FsSdm.target(), "save2/b.txt")));
    }

    @Test
    public void scaDeploysTheSdasItHolds() throws Exception {
        File one = FsSdm.sda("tc/fs/sca1", "1.0", null, "sca1", "one.txt");
        File two = FsSdm.sda("tc/fs/sca2", "1.0", null, "sca2", "two.txt");

        // The SCA fs/SC bundles both SDAs. Its deployment groups exactly those two deployments.
        DeployItem item = deploy(FsSdm.sca("fs/SC", new File[] { one, two }, new String[] { "tc/fs/sca1", "tc/fs/sca2" }));

        assertSame(item.getResult().getResultText(), ResultTypes.SUCCESS, item.getResult().getType());
        assertTrue(new File(FsSdm.target(), "sca1/one.txt").isFile());
        assertTrue(new File(FsSdm.target(), "sca2/two.txt").isFile());
        assertEquals(2, deployments().getGroupedDeployments(deployments().getDeployment(item.getDeploymentID())).length);
    }

    @Test
    public void sdaWhoseDependencyIsNotDeployedIsRefused() throws Exception {
        // The dependency names a component that is not deployed. The result is
        // PRECONDITION_VIOLATED, and nothing is extracted or recorded.
        DeployItem item = deploy(FsSdm.sda("tc/fs/needy", "1.0",
            "<dependency  keyname=\"tc/fs/absent\" keycounter=\"1.0\" keyvendor=\"example.com\" /> ", "needy", "a.txt"));

        assertSame(ResultTypes.PRECONDITION_VIOLATED, item.getResult().getType());
        assertTrue(item.getResult().getResultText(), item.getResult().getResultText().indexOf("Unresolved dependencies") >= 0);
        assertFalse(new File(FsSdm.target(), "needy").exists());
        assertNull(deployments().getDeployment("tc/fs/needy"));
    }

    @Test
    public void savedActionConfigurationKeepsSaveOnUpdate() throws Exception {
        // A stored configuration is parsed into file sets, written back with toXML and parsed
        // again. The saveOnUpdate flag must survive both conversions.
        XMLElementIF saved = XMLElementFactory.newInstance().createXMLElementfromString(
            "<cpo-fsjava desc-version=\"2.0\"><fileset id=\"one\" saveOnUpdate=\"true\"><file>a.txt</file>"
            + "<default-deployment-dir>/fs/one</default-deployment-dir></fileset></cpo-fsjava>");

        XMLElementIF savedAgain = ((CPOFSJavaFileSets) CPOFSJavaFactory.createNewFileSets(saved)).toXML();

        CPOFSJavaFileSetIF fileSet = (CPOFSJavaFileSetIF) CPOFSJavaFactory.createNewFileSets(savedAgain).getFileSets().next();
        assertTrue(fileSet.isSavedOnUpdate());
    }
}
