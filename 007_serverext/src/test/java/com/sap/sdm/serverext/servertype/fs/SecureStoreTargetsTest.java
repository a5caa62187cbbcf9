/*
 * Switches the engine and db targets of the shared home to logins from a secure store and back.
 * Setup prepares the engine target through EngineDeploymentTest and saves both targets'
 * parameters. It then writes an encrypted store holding their host, port, user, password and JDBC
 * values under SID-based keys and runs registersecurestore, after which each target keeps only its
 * SID. The tests deploy with store logins, break the engine SID and unregister the store, and each
 * puts the registered state back in a finally block. After all tests the class unregisters the
 * store and restores the saved parameters.
 */
package com.sap.sdm.serverext.servertype.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.app.sequential.deployment.DeployItem;
import com.sap.sdm.app.sequential.deployment.ResultTypes;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParser;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The engine and DATABASE targets of the shared home with their logins in a secure store, as
 * registersecurestore and unregistersecurestore switch them; at the end the targets get their own
 * parameters back.
 */
public class SecureStoreTargetsTest {

    /** The targets' own parameters, as the other tests of the home set them. */
    private static Param[] engineOwn;
    private static Param[] dbOwn;

    /** The parameters of registersecurestore. */
    private static String[] registration;

    @BeforeClass
    public static void storeOnlyTargets() throws Exception {
        EngineDeploymentTest.engineTargetOnTheHome();
        engineOwn = config("engine").getParams();
        dbOwn = config("db").getParams();
        // A fresh directory beside the root means each run builds a new store.
        File dir = Files.createTempDirectory(FsSdm.root().getParentFile().toPath(), "secstore").toFile();
        File data = new File(dir, "SecStore.properties");
        File key = new File(dir, "SecStore.key");
        // The SID set here matches systemname=C11 in the registration parameters.
        SecStoreFS.setSID("C11");
        SecStoreFS store = new SecStoreFS();
        store.setFilenames(data.getPath(), key.getPath());
        store.createStoreWithEncryption("phrase", true);
        // Each key carries the engine SID J2E and takes the value of the engine parameter paired
        // with it; for example admin/host/J2E gets the value of Hostname.
        String[][] entries = { { "admin/host/J2E", "Hostname" }, { "admin/port/J2E", "Port" },
            { "admin/user/J2E", "User" }, { "admin/password/J2E", "PW" } };
        for (int i = 0; i < entries.length; i++) {
            store.insertPair(entries[i][0], value(engineOwn, entries[i][1]));
        }
        // The db keys use the SID SDB, which useStore puts into the db target.
        store.insertPair("jdbc/pool/SDB/url", value(dbOwn, "URL"));
        store.insertPair("jdbc/pool/SDB/user", value(dbOwn, "User"));
        store.insertPair("jdbc/pool/SDB/password", value(dbOwn, "PW"));
        registration = new String[] { "datafile=" + data, "keyfile=" + key,
            "libdir=" + new File(FsSdm.home(), "lib"), "systemname=C11" };
        // Registers once for the whole class; tests that change this state return to it in their
        // finally blocks.
        useStore();
    }

    @AfterClass
    public static void ownParameters() throws Exception {
        // engineOwn stays null if setup failed before saving the parameters, and then there is
        // nothing to restore.
        if (engineOwn == null) {
            return;
        }
        // The store is unregistered before the saved parameters are written back to both targets.
        command(false, "execmode=true");
        configure("engine", engineOwn);
        configure("db", dbOwn);
    }

    /** registersecurestore, then the targets carry only their SIDs (the driver's jar stays). */
    private static void useStore() throws Exception {
        // After registration the SIDs choose which store keys a deploy reads: J2E for the engine
        // and SDB for the database.
        assertSame(CommandResultType.SUCCESS, command(true, registration));
        setSid("engine", "Engine_SID", "J2E");
        setSid("db", "SID", "SDB");
    }

    @Test
    public void engineAndDatabaseDeploysTakeTheLoginsFromTheStore() throws Exception {
        // The table holds one row when the archive is built and is emptied afterwards, so the row
        // found later can only come from deploying the archive.
        DatabaseDeploymentTest.sql("DROP TABLE IF EXISTS tc_secstore_items",
            "CREATE TABLE tc_secstore_items (id INT PRIMARY KEY, name VARCHAR(20))",
            "INSERT INTO tc_secstore_items VALUES (1, 'one')");
        File rows = DatabaseDeploymentTest.dbscSda("tc/secstore/items", "1.0", null, "tc_secstore_items");
        DatabaseDeploymentTest.sql("DELETE FROM tc_secstore_items");
        // Length of the engine record before the deploy; only the text after it is searched, so
        // entries from earlier tests don't count.
        int before = EngineDeploymentTest.record().length();

        assertSuccess(FsDeploymentTest.deploy(EngineDeploymentTest.engineSda("J2EE", "tc/secstore/app", null)));
        assertSuccess(FsDeploymentTest.deploy(rows));

        assertTrue(EngineDeploymentTest.record().substring(before)
            .indexOf("\tdeploy\tapplication\texample.com/tc/secstore/app\t") > 0);
        assertEquals("1 one,", DatabaseDeploymentTest.rows("SELECT id, name FROM tc_secstore_items"));
    }

    @Test
    public void anEngineSidTheStoreLacksFailsTheDeploymentWithTheMissingKey() throws Exception {
        // The store has no entries for XYZ, so the key admin/host/XYZ is missing and the deploy
        // must be aborted.
        setSid("engine", "Engine_SID", "XYZ");
        try {
            DeployItem item = FsDeploymentTest.deploy(EngineDeploymentTest.engineSda("J2EE", "tc/secstore/nokey", null));

            assertSame(ResultTypes.ABORTED, item.getResult().getType());
            assertTrue(item.getResult().getResultText(), item.getResult().getResultText()
                .indexOf("Entry for host name is missing or empty (Secure Store key: admin/host/XYZ)") >= 0);
        } finally {
            // Switches back to J2E whatever the outcome, so the other tests find the registered
            // SID.
            setSid("engine", "Engine_SID", "J2E");
        }
    }

    @Test
    public void unregisteringTheStoreGivesTheTargetsTheirOwnParametersBack() throws Exception {
        // Unregistering removes the engine's SID parameter and keeps the db's URL, as the next two
        // asserts check; the engine then needs its own login back before it can deploy.
        assertSame(CommandResultType.SUCCESS, command(false, "execmode=true"));
        try {
            assertNull(config("engine").getParamByName("Engine_SID"));
            assertNotNull(config("db").getParamByName("URL"));
            configure("engine", engineOwn);

            assertSuccess(FsDeploymentTest.deploy(EngineDeploymentTest.engineSda("J2EE", "tc/secstore/own", null)));
        } finally {
            // Registers again so the other tests, in whatever order they run, see the store.
            useStore();
        }
    }

    private static FixedSizeParamContainer config(String target) {
        return RepositoryManager.getInstance().getRepository().getTargetSystemContainer().getTargetSystem(target)
            .getConfigurator().getConfiguration();
    }

    private static void setSid(String target, String param, String sid) {
        FixedSizeParamContainer config = config(target);
        config.getParamByName(param).setValueStringRep(sid);
        config.notifyOfChanges();
    }

    /** Sets the target's parameters that its form has to the given values, as savetargetconfig does. */
    private static void configure(String target, Param[] values) {
        FixedSizeParamContainer config = config(target);
        for (int i = 0; i < values.length; i++) {
            // Saved parameters the form lacks give null here and are skipped.
            Param p = config.getParamByName(values[i].getName());
            if (p != null) {
                p.setValue(values[i].getValue());
            }
        }
        config.notifyOfChanges();
    }

    private static String value(Param[] params, String name) {
        for (int i = 0; i < params.length; i++) {
            if (params[i].getName().equals(name)) {
                // String.valueOf turns a null value into the text "null".
                return String.valueOf(params[i].getValue());
            }
        }
        return null;
    }

    /** Runs registersecurestore or unregistersecurestore (without the decorators of its own process). */
    private static CommandResultType command(boolean register, String... params) throws Exception {
        // The command class is loaded by name and its boolean constructor made accessible for the
        // reflective call; true builds registersecurestore and false builds unregistersecurestore.
        Constructor command = Class.forName("com.sap.sdm.control.command.cmds.RegisterSecureStore")
            .getDeclaredConstructor(boolean.class);
        command.setAccessible(true);
        // Two slots more than the parameters, for the command name and sdmhome of the shared home;
        // for example true with datafile=... gives registersecurestore sdmhome=<home>
        // datafile=....
        String[] line = new String[params.length + 2];
        line[0] = register ? "registersecurestore" : "unregistersecurestore";
        line[1] = "sdmhome=" + FsSdm.home();
        System.arraycopy(params, 0, line, 2, params.length);
        return ((Command) command.newInstance(register)).execute(new CommandLineParser().parse(line)).getType();
    }

    private static void assertSuccess(DeployItem item) {
        assertSame(item.getResult().getResultText(), ResultTypes.SUCCESS, item.getResult().getType());
    }
}
