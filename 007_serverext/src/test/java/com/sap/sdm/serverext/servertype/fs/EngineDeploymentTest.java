/*
 * Prepares, once per shared home, an engine directory beside the home and a target system "engine"
 * of the engine server type. The setup gives the target its login, host and port, adds an
 * install-directory substitution variable, activates the jstartup configuration and ensures the
 * DATABASE target as well. Tests deploy through deploy(), which applies the deploy command's
 * strategies and requires SUCCESS for every item. They then inspect only the part of
 * standin/record.txt appended after the record's length was taken, or the log file, to check the
 * requests and their order.
 */
package com.sap.sdm.serverext.servertype.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;
import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.sequential.deployment.DeployItem;
import com.sap.sdm.app.sequential.deployment.Factory;
import com.sap.sdm.app.sequential.deployment.ResultTypes;
import com.sap.sdm.app.sequential.undeployment.UndeployItem;
import com.sap.sdm.app.sequential.undeployment.Undeployer;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.J2eeEngineControlConfiguration;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamType;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.util.log.LogConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Deployments to an engine target system of the shared home, as the deploy and undeploy commands
 * run them, into the engine stand-in installed beside the home (its record shows each request).
 */
public class EngineDeploymentTest {

    /**
     * The minimal descriptor that every engineSda carries: version 2.0 with no content.
     */
    private static final String DD = "<engine-deployment-descriptor version=\"2.0\"/>";

    /**
     * Assigned before the early return in the setup, so record() can read from it even when the
     * target already exists.
     */
    private static File engine;

    /** As registertarget, savetargetconfig, addsubstvars and registerjstartup do. */
    @BeforeClass
    public static void engineTargetOnTheHome() throws Exception {
        FsSdm.client();
        // an engine installation: its deploy jars (the classes come from the class path, as the
        // class loaders ask their parent first) and the login it accepts
        engine = new File(FsSdm.root().getParentFile(), "engine");
        Repository repo = RepositoryManager.getInstance().getRepository();
        // When the home already has an "engine" target, the files and configuration from an
        // earlier setup are reused and the rest of this method is skipped.
        if (repo.getTargetSystemContainer().getTargetSystem("engine") != null) {
            return;
        }
        // deploy-jars.list names the one empty stubs.jar in deploying/lib. config.properties holds
        // the same login that is set as User and PW on the target below.
        new File(engine, "deploying/lib").mkdirs();
        new JarOutputStream(new FileOutputStream(new File(engine, "deploying/lib/stubs.jar"))).close();
        FsSdm.write(new File(engine, "deploying/info/deploy-jars.list"), "stubs.jar\n");
        FsSdm.write(new File(engine, "standin/config.properties"), "user=Administrator\npassword=secret\n");

        RepositoryFactory factory = com.sap.sdm.repo.Factory.getInstance().getRepositoryFactory();
        TargetSystem target = factory.createTargetSystem("engine", repo.getServerTypeContainer().getServerType("SAP J2EE Engine"));
        repo.getTargetSystemContainer().addTargetSystem(target);
        FixedSizeParamContainer config = target.getConfigurator().getConfiguration();
        config.getParamByName("User").setValueStringRep("Administrator");
        config.getParamByName("PW").setValueStringRep("secret");
        config.getParamByName("Hostname").setValueStringRep("localhost");
        config.getParamByName("Port").setValueStringRep("50004");
        config.notifyOfChanges();
        // The installation directory is published as the public substitution variable
        // com.sap.engine.installdir, with the engine directory's path as its value.
        Param installDir = factory.createParam(ParamType.STRING, "com.sap.engine.installdir", "com.sap.engine.installdir", false);
        installDir.setValueStringRep(engine.getPath());
        repo.getPublicSubstVarContainer().addParam(installDir);
        // jstartup is made active with message server localhost:3900, operation mode 1 and its API
        // root at the same deploying/lib directory.
        JStartupConfiguration jstartup = repo.getRepositoryConfiguration().getJStartupConfiguration();
        jstartup.setActive();
        jstartup.setMsHost("localhost");
        jstartup.setMsPort(3900);
        jstartup.setJStartupAPIRootDir(new File(engine, "deploying/lib").getPath());
        jstartup.setOperationMode(1);
        // the offline types need the engine's database (which the stand-in does not open): the
        // home's one DATABASE target
        DatabaseDeploymentTest.databaseTarget();
    }

    static File engineSda(String softwareType, String name, String dependencyList) throws Exception {
        // Every engine SDA has counter 1.0, the fixed descriptor DD and the single file a.txt.
        return FsSdm.sdaWithDescriptor(softwareType, name, "1.0", dependencyList, DD, new String[] { "a.txt" });
    }

    /** One deploy run, with the deploy command's defaults. */
    private static void deploy(File[] sdus) {
        // The strategies are set before each run, so every run starts from the deploy command's
        // defaults whatever an earlier test left in the session configuration.
        SessionStateManager.getInstance().getSessionConfiguration()
            .setComponentVersionHandlingStrategy(ComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS);
        SessionStateManager.getInstance().getSessionConfiguration()
            .setErrorHandlingStrategy(ErrorHandlingStrategy.ON_ERROR_STOP);
        DeployItem[] items = new DeployItem[sdus.length];
        for (int i = 0; i < sdus.length; i++) {
            items[i] = Factory.getInstance().createDeployItem(sdus[i].getPath());
        }
        Factory.getInstance().createDeployer().deploy(items);
        for (int i = 0; i < items.length; i++) {
            assertSame(items[i].getResult().getResultText(), ResultTypes.SUCCESS, items[i].getResult().getType());
        }
    }

    /**
     * Returns the whole record, or the empty string when the file does not exist yet. Callers can
     * therefore always take its length as the starting offset.
     */
    static String record() throws Exception {
        File record = new File(engine, "standin/record.txt");
        return record.exists() ? FsDeploymentTest.read(record) : "";
    }

    private static DeplContainer deployments() {
        return RepositoryManager.getInstance().getRepository().getDeploymentContainer();
    }

    @Test
    public void j2eeAndLibrarySdasAreDeployedAndUndeployed() throws Exception {
        // Only text appended after this offset is checked, so lines from other tests cannot match.
        int before = record().length();
        deploy(new File[] { engineSda("J2EE", "tc/engine/app", null), engineSda("library", "tc/engine/lib", null) });

        String deployed = record().substring(before);
        // Record lines are tab-separated, and the action is preceded by a first field. A match is
        // therefore expected after position 0, hence the > 0.
        assertTrue(deployed, deployed.indexOf("\tdeploy\tapplication\texample.com/tc/engine/app\t") > 0);
        assertTrue(deployed, deployed.indexOf("\tstart\tapplication\texample.com/tc/engine/app") > 0);
        assertTrue(deployed, deployed.indexOf("\tdeploy\tlibrary\texample.com/tc/engine/lib\t") > 0);
        assertEquals("engine", ((SdaDeployment) deployments().getDeployment("tc/engine/app")).getTargetSystem().getTargetSystemID());
        assertTrue(FsSdm.repositoryFile().indexOf("<DeploymentID>tc/engine/lib</DeploymentID>") >= 0);

        // Both components are undeployed in one run, each identified by name and vendor.
        Undeployer undeployer = com.sap.sdm.app.sequential.undeployment.Factory.getInstance().createUndeployer();
        UndeployItem app = undeployer.addItem("tc/engine/app", FsSdm.VENDOR, null, null);
        UndeployItem lib = undeployer.addItem("tc/engine/lib", FsSdm.VENDOR, null, null);
        undeployer.undeploy();

        assertSame(app.getResult().getResultText(), com.sap.sdm.app.sequential.undeployment.ResultTypes.SUCCESS,
            app.getResult().getType());
        assertSame(lib.getResult().getResultText(), com.sap.sdm.app.sequential.undeployment.ResultTypes.SUCCESS,
            lib.getResult().getType());
        // The same offset covers both the deploy and the undeploy lines. The undeploy lines are
        // matched without a trailing tab.
        String undeployed = record().substring(before);
        assertTrue(undeployed, undeployed.indexOf("\tundeploy\tapplication\texample.com/tc/engine/app") > 0);
        assertTrue(undeployed, undeployed.indexOf("\tundeploy\tlibrary\texample.com/tc/engine/lib") > 0);
        assertNull(deployments().getDeployment("tc/engine/app"));
        assertTrue(FsSdm.repositoryFile().indexOf("<DeploymentID>tc/engine/lib</DeploymentID>") < 0);
    }

    @Test
    public void fsSdaIsDeployedBeforeTheApplicationThatDependsOnIt() throws Exception {
        // The application depends on the FS component, yet it is listed first in the deploy run.
        File app = engineSda("J2EE", "tc/engine/needsfs", "<dependency keyname=\"tc/engine/fs\" keyvendor=\"example.com\" />");
        File fs = FsSdm.sda("tc/engine/fs", "1.0", null, "enginefs", "conf.txt");
        File log = new File(LogConfiguration.getInstance().getLogPathName());
        // The log offset is taken the same way as the record's, and is 0 when the log does not
        // exist yet.
        int before = log.exists() ? FsDeploymentTest.read(log).length() : 0;

        deploy(new File[] { app, fs });

        String logged = FsDeploymentTest.read(log).substring(before);
        // The FS component's completion must appear in the log before the application's start.
        // fsDone > 0 also rules out a missing line (-1).
        int fsDone = logged.indexOf("Finished successfully: development component 'tc/engine/fs'");
        int appStart = logged.indexOf("Starting: Initial deployment: Selected development component 'tc/engine/needsfs'");
        assertTrue(logged, fsDone > 0 && appStart > fsDone);
        // The FS archive is extracted under the target's enginefs directory, and the application
        // still reaches the record.
        assertTrue(new File(FsSdm.target(), "enginefs/conf.txt").isFile());
        assertTrue(record(), record().indexOf("\tdeploy\tapplication\texample.com/tc/engine/needsfs\t") > 0);
    }

    @Test
    public void offlineDeploymentStopsTheEngineAndStartsItAgain() throws Exception {
        // Automatic start and stop is switched on only for this test, and the finally block
        // switches it off again.
        J2eeEngineControlConfiguration control =
            RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getJ2eeEngineControlConfiguration();
        control.setStartStopAutomatic(true);
        try {
            int before = record().length();
            deploy(new File[] { engineSda("primary-service", "tc/engine/service", null) });

            // Lines whose action field is "bootstrap" are dropped. Each remaining line becomes
            // "action kind name" from fields 1 to 3, so the expected text fixes the order stop,
            // deploy, start across both processes.
            String[] lines = record().substring(before).split("\\r?\\n");
            String steps = "";
            for (int i = 0; i < lines.length; i++) {
                String[] field = lines[i].split("\t");
                if (!field[1].equals("bootstrap")) {
                    steps += field[1] + " " + field[2] + " " + field[3] + "\n";
                }
            }
            assertEquals("stop process dispatcher\nstop process server0\n"
                + "deploy service example.com/tc/engine/service\n"
                + "start process dispatcher\nstart process server0\n", steps);
            assertEquals("engine", ((SdaDeployment) deployments().getDeployment("tc/engine/service")).getTargetSystem().getTargetSystemID());
        } finally {
            control.setStartStopAutomatic(false);
        }
    }

    /** A J2EE SDA of the descriptor version the 6.20 deployer reads, with one web module. */
    private static File j2eeSda(String name, String webAppEntries) throws Exception {
        // A descriptor of version 1.1 with one web module, web.war, into which the given entries
        // are inserted.
        String dd = "<j2ee-deployment-descriptor version=\"1.1\"><display-name>" + name + "</display-name>"
            + "<module><web-app><uri>web.war</uri>" + webAppEntries + "</web-app></module></j2ee-deployment-descriptor>";
        return FsSdm.sdaWithDescriptor("J2EE", name, "1.0", null, dd, new String[] { "web.war" });
    }

    @Test
    public void resourceReferenceWithoutAuthenticationAndLinkIsDeployed() throws Exception {
        // The resource reference names a DataSource but has no authentication and no link element.
        // The deployment must still succeed and reach the record.
        int before = record().length();
        deploy(new File[] { j2eeSda("tc/engine/resref", "<resource-ref><res-ref-name>jdbc/db</res-ref-name>"
            + "<res-type>javax.sql.DataSource</res-type></resource-ref>") });

        assertTrue(record(), record().substring(before).indexOf("\tdeploy\tapplication\texample.com/tc/engine/resref\t") > 0);
    }
}
