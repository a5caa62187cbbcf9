/*
 * Sets up an engine target in the repository and calls its undeployment handler directly. Setup
 * writes empty jars, a deploy-jars.list naming stubs.jar, and an engine config with user
 * Administrator and password secret into temporary folders. It then registers logging, class
 * loading, the repository and the factories, and adds a target of server type SAP J2EE Engine. It
 * points com.sap.engine.installdir at the engine folder and turns on the startup framework with
 * automatic start and stop. Each test sets the login, undeploys example.com/app and reads
 * standin/record.txt to see which engine actions took place.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionHandler;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.is.classloaders.impl.ClassLoadingSystemFactoryImpl;
import com.sap.sdm.jstartup.calls.impl.JStartupCallWrapperFactoryImpl;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamType;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.impl.RepoImplInitializer;
import com.sap.sdm.serverext.sdmprovided.FactoryImpl;
import com.sap.sdm.serverext.sdmprovided.SdmProvidedFactory;
import com.sap.sdm.serverext.sdmprovided.ServerExtClassLoadingInitializer;
import com.sap.sdm.util.log.LogConfiguration;
import com.sap.sdm.util.version.VersionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Undeployment from an engine target, as the undeployment process hands an SDA to the target's
 * undeployment handler: through the engine adapter, loaded by the target's class loader from the
 * engine's deploy-jars.list, to the engine stand-in installed in a temporary directory.
 */
public class EngineUndeploymentTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Shared by all tests; undeploy rewrites the whole login each time, so the tests do not depend
     * on their order.
     */
    private static TargetSystem target;

    private static File engine;

    @BeforeClass
    public static void registerEngineTarget() throws Exception {
        // The class loaders ask their parent first, so the classes come from the test class path;
        // the jars the class-path resources and the deploy-jars.list name need only exist.
        File lib = tmp.newFolder("lib");
        emptyJar(new File(lib, "008_serverext.jar"));
        emptyJar(new File(lib, "013_extern.jar"));
        engine = tmp.newFolder("engine");
        emptyJar(new File(engine, "deploying/lib/stubs.jar"));
        write(new File(engine, "deploying/info/deploy-jars.list"), "stubs.jar\n");
        // The login the engine side checks: user Administrator with password "secret" matches it,
        // and any other password does not.
        write(new File(engine, "standin/config.properties"), "user=Administrator\npassword=secret\n");

        LogConfiguration.getInstance().configureLogging(tmp.newFolder("log").getPath());
        ClassLoadingSystemFactoryImpl.registerToAbstractFactory();
        LibDirConfigurator.registerLibDirFromSdmHome();
        // The folder of empty jars becomes the SDM home's lib directory, where the class-path
        // resources are looked up.
        LibDirConfigurator.setSdmHomeLibDir(lib.getPath());
        RepoImplInitializer.initialize();
        FactoryImpl.registerToAbstractFactory();
        JStartupCallWrapperFactoryImpl.registerToAbstractFactory();
        SdmConfiguration.setInstance(SdmProvidedFactory.getInstance().createSdmConfiguration());
        ServerExtClassLoadingInitializer.initialize();

        Repository repo = RepositoryManager.getInstance().getRepository();
        RepositoryFactory factory = Factory.getInstance().getRepositoryFactory();
        target = factory.createTargetSystem("engine",
            repo.getServerTypeContainer().getServerType("SAP J2EE Engine"));
        repo.getTargetSystemContainer().addTargetSystem(target);
        // The install directory reaches the target as the public substitution variable
        // com.sap.engine.installdir, set to the temporary engine folder.
        Param installDir = factory.createParam(ParamType.STRING, "com.sap.engine.installdir",
            "com.sap.engine.installdir", false);
        installDir.setValueStringRep(engine.getPath());
        repo.getPublicSubstVarContainer().addParam(installDir);

        // as registerjstartup (the framework's jar is the engine's deploy jar) and
        // j2eeenginestartstop mode=automatic do
        JStartupConfiguration jstartup = repo.getRepositoryConfiguration().getJStartupConfiguration();
        jstartup.setActive();
        jstartup.setMsHost("localhost");
        // The startup framework gets a message server at localhost port 3900 and the engine's
        // deploying/lib as its API root, where stubs.jar lies.
        jstartup.setMsPort(3900);
        jstartup.setJStartupAPIRootDir(new File(engine, "deploying/lib").getPath());
        // Automatic start and stop with a timeout of 10000 ms lets an undeployment start an engine
        // whose processes the record shows as stopped.
        repo.getRepositoryConfiguration().getJ2eeEngineControlConfiguration().setStartStopAutomatic(true);
        repo.getRepositoryConfiguration().getJ2eeEngineControlConfiguration()
            .setStartStopTimeOutMilliSec(10000);
    }

    @Test
    public void wrongPasswordIsTheLoginError() throws Exception {
        // A wrong password must fail at login, before any engine action, so no record file
        // appears.
        UndeploymentActionResultIF result = undeploy("wrong");
        assertEquals(UndeploymentActionResultTypes.ERROR, result.getResultType());
        assertTrue(result.getResultDescription(),
            result.getResultDescription().startsWith("Cannot login to the SAP J2EE Engine"));
        assertFalse(new File(engine, "standin/record.txt").exists());
    }

    @Test
    public void applicationTheEngineDoesNotHoldCountsAsUndeployed() throws Exception {
        // The engine holds no example.com/app, yet the result must be SUCCESS, and no record file
        // appears.
        UndeploymentActionResultIF result = undeploy("secret");
        assertEquals(result.getResultDescription(), UndeploymentActionResultTypes.SUCCESS,
            result.getResultType());
        assertFalse(new File(engine, "standin/record.txt").exists());
    }

    @Test
    public void engineThatIsDownIsStartedThroughTheStartupFramework() throws Exception {
        File record = new File(engine, "standin/record.txt");
        // The dispatcher and server0 are recorded as stopped, so the undeployment must start both,
        // and their start lines must follow in the record.
        write(record, "2000-01-01 00:00:00\tstop\tprocess\tdispatcher\n"
            + "2000-01-01 00:00:00\tstop\tprocess\tserver0\n");
        try {
            UndeploymentActionResultIF result = undeploy("secret");
            assertEquals(result.getResultDescription(), UndeploymentActionResultTypes.SUCCESS,
                result.getResultType());
            String text = new String(Files.readAllBytes(record.toPath()), "UTF-8");
            assertTrue(text, text.indexOf("\tstart\tprocess\tdispatcher") > 0);
            assertTrue(text, text.indexOf("\tstart\tprocess\tserver0") > 0);
        } finally {
            // Deleted even on failure, because the other tests expect no record file.
            record.delete();
        }
    }

    /** Sets the target's login as savetargetconfig does and undeploys the J2EE SDA example.com/app. */
    private static UndeploymentActionResultIF undeploy(String password) throws Exception {
        FixedSizeParamContainer config = target.getConfigurator().getConfiguration();
        // Only the password differs between calls; user, host and port 50004 stay the same.
        config.getParamByName("User").setValueStringRep("Administrator");
        config.getParamByName("PW").setValueStringRep(password);
        config.getParamByName("Hostname").setValueStringRep("localhost");
        config.getParamByName("Port").setValueStringRep("50004");
        config.notifyOfChanges();
        RepositoryFactory factory = Factory.getInstance().getRepositoryFactory();
        // Version 1 of development component app from vendor example.com at location LOCAL, of
        // software type J2EE, with no dependencies.
        com.sap.sdm.repo.Sda sda = factory.createSda(factory.createDevelopmentComponent("app",
            "example.com", "LOCAL", VersionFactory.createVersion("1")), new Dependency[0], "J2EE");
        // The handler is looked up on the target's server extension by ACTION_TYPE; its processor
        // is created with null as the first argument and run at once.
        UndeploymentActionHandler handler = (UndeploymentActionHandler) target
            .getServerExtensionTargetSystem().getActionTypeHandler(UndeploymentActionHandler.ACTION_TYPE);
        return handler.createUndeploymentActionProcessor(null,
            SdmProvidedFactory.getInstance().createSdaInternal(sda)).executeAction();
    }

    private static void emptyJar(File jar) throws Exception {
        // Parent folders such as deploying/lib do not exist yet in the fresh temporary folder.
        jar.getParentFile().mkdirs();
        new JarOutputStream(new FileOutputStream(jar)).close();
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        // FileWriter uses the platform's default charset; the texts written here are plain ASCII.
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }
}
