/*
 * Creates a target system "db" of server type DATABASE on the shared home, once per home. Its
 * User, PW, URL, Driver and jarPaths come from system properties, then environment variables, then
 * defaults; the repository is persisted and the target's data source is fetched through the target
 * service manager. Each test builds DBSC archives by exporting a table's rows with DBTask, empties
 * the table, deploys the archives and reads the rows back through that data source. Every helper
 * opens its own connection and closes it in a finally block, so databaseTarget must have set db
 * before any helper runs.
 */
package com.sap.sdm.serverext.servertype.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.app.sequential.deployment.DeployItem;
import com.sap.sdm.app.sequential.deployment.Factory;
import com.sap.sdm.app.sequential.deployment.ResultTypes;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParser;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.serverext.servertype.dbsc.spi.DBConnectRequest;
import com.sap.sdm.serverext.servertype.dbsc.spi.DBConnectService;
import com.sap.sdm.util.dbaccess.DBTask;
import com.sap.sdm.util.jarsl.JarSL;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the DATABASE server type on the shared SDM home: a target system "db" configured as
 * savetargetconfig does, for the PostgreSQL server that .ci/run starts (settings:
 * sdm.test.db.url/user/pw or SDM_DB_URL/USER/PW; the driver jar: sdm.test.jdbc.jar), then
 * deployments as the deploy command runs them and the command systemcomponentstate.
 */
public class DatabaseDeploymentTest {

    private static final String DRIVER = "org.postgresql.Driver";
    /**
     * Each setting is read once, when the class loads. With neither the property nor the variable
     * set, the URL points at a local server on port 5432 with database sdm, and both user and
     * password are sdm.
     */
    private static final String URL = setting("sdm.test.db.url", "SDM_DB_URL", "jdbc:postgresql://localhost:5432/sdm");
    private static final String USER = setting("sdm.test.db.user", "SDM_DB_USER", "sdm");
    private static final String PW = setting("sdm.test.db.pw", "SDM_DB_PW", "sdm");

    /** The target's own data source, for the checks. */
    private static DataSource db;

    /**
     * The system property wins over the environment variable, which wins over the default. Only
     * null falls through, so a property set to an empty string is kept as it is.
     */
    private static String setting(String property, String env, String def) {
        String v = System.getProperty(property);
        if (v == null) {
            v = System.getenv(env);
        }
        return v != null ? v : def;
    }

    @BeforeClass
    public static void databaseTarget() throws Exception {
        // Runs before any repository access, as every test class here does in its @BeforeClass
        // method.
        FsSdm.client();
        Repository repo = RepositoryManager.getInstance().getRepository();
        // The target is created only when the home has none called "db". A second call, such as
        // the one from EngineDeploymentTest, keeps the existing configuration and only fetches the
        // data source again.
        if (repo.getTargetSystemContainer().getTargetSystem("db") == null) {
            TargetSystem ts = com.sap.sdm.repo.Factory.getInstance().getRepositoryFactory()
                .createTargetSystem("db", repo.getServerTypeContainer().getServerType("DATABASE"));
            repo.getTargetSystemContainer().addTargetSystem(ts);
            FixedSizeParamContainer config = ts.getConfigurator().getConfiguration();
            // Pairs of parameter name and value, applied in order by the loop below. jarPaths is
            // read only from the sdm.test.jdbc.jar property and has no environment or default
            // fallback.
            String[][] values = { { "User", USER }, { "PW", PW }, { "URL", URL }, { "Driver", DRIVER },
                { "jarPaths", System.getProperty("sdm.test.jdbc.jar") } };
            for (int i = 0; i < values.length; i++) {
                config.getParamByName(values[i][0]).setValueStringRep(values[i][1]);
            }
            // The configuration is notified once, after all five values are set, and the
            // repository is then persisted with the new target in it.
            config.notifyOfChanges();
            RepositoryPersistor.getInstance().persistRepository();
        }
        // An anonymous DBConnectRequest with no members selects the DBConnectService. The data
        // source returned by getDataSource(false) is kept in db, and every helper below checks
        // through it.
        db = ((DBConnectService) com.sap.sdm.apiint.serverext.sdmprovided.Factory.getInstance()
            .getTargetServiceManager().getTargetService(new DBConnectRequest() {})).getDataSource(false);
    }

    @Test
    public void dbscRowsArriveAndAnUpdateReplacesThem() throws Exception {
        // Rows 1 and 2 are exported into version 1.0, and row 3 is added before 2.0 is exported.
        // The table is then emptied, so any rows that appear afterwards can only come from the
        // deployments.
        sql("DROP TABLE IF EXISTS tc_dbsc_items", "CREATE TABLE tc_dbsc_items (id INT PRIMARY KEY, name VARCHAR(20))");
        insert("tc_dbsc_items", 1, "one");
        insert("tc_dbsc_items", 2, "two");
        File v1 = dbscSda("tc/db/items", "1.0", null, "tc_dbsc_items");
        insert("tc_dbsc_items", 3, "three");
        File v2 = dbscSda("tc/db/items", "2.0", null, "tc_dbsc_items");
        sql("DELETE FROM tc_dbsc_items");

        // Deploying 1.0 restores exactly the two exported rows, which rows() renders as "1 one,2
        // two,".
        assertSuccess(deploy(v1));
        assertEquals("1 one,2 two,", rows("SELECT id, name FROM tc_dbsc_items ORDER BY id"));

        // Counter 2.0 is higher than the deployed 1.0, so under the deploy defaults it runs as an
        // update. The table then holds the three rows of the newer export, and the repository
        // records counter 2.0 for the deployment.
        DeployItem update = deploy(v2);

        assertSuccess(update);
        assertEquals("1 one,2 two,3 three,", rows("SELECT id, name FROM tc_dbsc_items ORDER BY id"));
        assertEquals("2.0", RepositoryManager.getInstance().getRepository().getDeploymentContainer()
            .getDeployment(update.getDeploymentID()).getSdu().getComponent().getCount().toString());
    }

    @Test
    public void jddSchemaIsDistributedBeforeTheDbscThatDependsOnIt() throws Exception {
        String ddl = "CREATE TABLE IF NOT EXISTS tc_jdd_codes (code VARCHAR(10) PRIMARY KEY, text VARCHAR(40));";
        // The table is created and filled only so that DBTask can export its single row. It is
        // dropped again afterwards, so only codes.sql in the JDDSCHEMA archive can recreate it
        // before the DBSC content is loaded.
        sql("DROP TABLE IF EXISTS tc_jdd_codes", ddl);
        insert("tc_jdd_codes", "A", "alpha");
        // The content archive declares a dependency on tc/db/schema by name and vendor. This
        // dependency is what has to order the two deployments.
        File content = dbscSda("tc/db/codes", "1.0", "<dependency keyname=\"tc/db/schema\" keyvendor=\""
            + FsSdm.VENDOR + "\" />", "tc_jdd_codes");
        sql("DROP TABLE tc_jdd_codes");
        File work = workDir();
        write(new File(work, "codes.sql"), ddl);
        // The schema archive holds only codes.sql, added from the work directory, and has no
        // dependency list.
        JarSL jar = new JarSL(new File(work, "schema.sda").getPath(), "");
        Vector errors = new Vector();
        jar.addFile(work.getPath(), "codes.sql", errors);
        File schema = create(jar, "tc/db/schema", "1.0", "JDDSCHEMA", null, errors);

        // The content archive is listed first in one deploy run. Both results being SUCCESS and
        // the row arriving therefore show that the schema was deployed before its dependent.
        DeployItem[] items = { Factory.getInstance().createDeployItem(content.getPath()),
            Factory.getInstance().createDeployItem(schema.getPath()) };
        Factory.getInstance().createDeployer().deploy(items);

        assertSuccess(items[0]);
        assertSuccess(items[1]);
        assertEquals("A alpha,", rows("SELECT code, text FROM tc_jdd_codes"));
        SdaDeployment deployment = (SdaDeployment) RepositoryManager.getInstance().getRepository()
            .getDeploymentContainer().getDeployment(items[0].getDeploymentID());
        // The content deployment's first dependency resolution must point to the deployment ID of
        // the schema item.
        assertEquals(items[1].getDeploymentID(), deployment.getDependencyResolutionArr()[0].getResolvingDeploymentID());
    }

    @Test
    public void systemComponentStateWritesTheVersionsWhileActive() throws Exception {
        // Three DBSC archives with counters 1.0, 2.0 and 3.0 all export the same empty table. Only
        // the counter stored in sdm_cvers is checked.
        sql("DROP TABLE IF EXISTS tc_cvers", "CREATE TABLE tc_cvers (id INT)");
        File[] versions = new File[3];
        for (int i = 0; i < versions.length; i++) {
            versions[i] = dbscSda("tc/db/cvers", (i + 1) + ".0", null, "tc_cvers");
        }
        assertSuccess(deploy(versions[0]));
        // While the mode is active, each deployment writes its counter into sdm_cvers. The finally
        // block deactivates the mode even when an assertion fails, so the steps after it run
        // inactive.
        try {
            assertSame(CommandResultType.SUCCESS, systemComponentState("activate"));
            assertEquals("1.0", cversCounter());

            assertSuccess(deploy(versions[1]));
            assertEquals("2.0", cversCounter());
        } finally {
            systemComponentState("deactivate");
        }
        // Deployed while inactive, 3.0 leaves the stored counter at 2.0. Only mode=sync then
        // brings the counter to 3.0.
        assertSuccess(deploy(versions[2]));
        assertEquals("2.0", cversCounter());

        assertSame(CommandResultType.SUCCESS, systemComponentState("sync"));
        assertEquals("3.0", cversCounter());
    }

    /** Runs the command systemcomponentstate (without the decorators of its own process). */
    private static CommandResultType systemComponentState(String mode) throws Exception {
        // The command class is loaded by name, and setAccessible lets its no-argument constructor
        // be invoked even if that constructor is not public. The parsed line consists of the word
        // systemcomponentstate and mode=<mode>.
        Constructor command = Class.forName("com.sap.sdm.control.command.cmds.SystemComponentState")
            .getDeclaredConstructor();
        command.setAccessible(true);
        return ((Command) command.newInstance()).execute(new CommandLineParser()
            .parse(new String[] { "systemcomponentstate", "mode=" + mode })).getType();
    }

    /**
     * Reads the counter stored for this vendor and the name tc/db/cvers. It returns null when
     * sdm_cvers has no such row.
     */
    private static String cversCounter() throws Exception {
        Connection conn = db.getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement("SELECT counter FROM sdm_cvers WHERE vendor = ? AND name = ?");
            ps.setString(1, FsSdm.VENDOR);
            ps.setString(2, "tc/db/cvers");
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        } finally {
            conn.close();
        }
    }

    private static DeployItem deploy(File sda) {
        return FsDeploymentTest.deploy(sda);
    }

    /**
     * The result text serves as the assertion message, so a failed deployment reports why it
     * failed.
     */
    private static void assertSuccess(DeployItem item) {
        assertSame(item.getResult().getResultText(), ResultTypes.SUCCESS, item.getResult().getType());
    }

    /**
     * Writes an SDA of software type DBSC with the rows of the table, exported as the Ant task
     * jarsap's dbselect does.
     */
    static File dbscSda(String name, String counter, String dependencyList, String table) throws Exception {
        // Each archive gets a fresh work directory, so the select.xml and content.sda files of
        // different calls never overwrite each other.
        File work = workDir();
        File select = new File(work, "select.xml");
        // The selection names a single table, and performExport writes that table's rows into the
        // archive.
        write(select, "<selections><table name=\"" + table + "\"/></selections>");
        JarSL jar = new JarSL(new File(work, "content.sda").getPath(), "");
        Vector errors = new Vector();
        Thread thread = Thread.currentThread();
        ClassLoader context = thread.getContextClassLoader();
        // the driver comes from the target's jarPaths only
        Connection conn = db.getConnection();
        // A connection is opened only to obtain the class loader of its class. That loader is the
        // thread's context class loader while performExport runs with the connection string
        // DRIVER;URL;USER;PW, and the previous loader is restored in the finally block.
        thread.setContextClassLoader(conn.getClass().getClassLoader());
        conn.close();
        try {
            assertTrue(DBTask.performExport(select.getPath(), jar, DRIVER + ";" + URL + ";" + USER + ";" + PW, work.getPath()));
        } finally {
            thread.setContextClassLoader(context);
        }
        // addDeployFile derives the deploy descriptor from the archive and the work directory. The
        // descriptor is stored as META-INF/sda-dd.xml, which is where the deployfile attribute
        // written in create points.
        jar.addFile("", DBTask.addDeployFile(jar.getArchiveName().getPath(), work.getPath()), "META-INF/sda-dd.xml", errors);
        return create(jar, name, counter, "DBSC", dependencyList, errors);
    }

    /**
     * Writes the attributes that identify the SDA: name, vendor, location LOCAL, counter and
     * software type. deployfile is added only for DBSC, and dependencylist only when one is given.
     * jar.create must return true; otherwise the collected errors become the failure message.
     */
    private static File create(JarSL jar, String name, String counter, String softwareType, String dependencyList,
                               Vector errors) {
        jar.writeAttribute("", "keyname", name);
        jar.writeAttribute("", "keyvendor", FsSdm.VENDOR);
        jar.writeAttribute("", "keylocation", "LOCAL");
        jar.writeAttribute("", "keycounter", counter);
        jar.writeAttribute("", "softwaretype", softwareType);
        if (softwareType.equals("DBSC")) {
            jar.writeAttribute("", "deployfile", "sda-dd.xml");
        }
        if (dependencyList != null) {
            jar.writeAttribute("", "dependencylist", dependencyList);
        }
        // The componentelement repeats the same vendor, name and counter as a DC element with
        // location LOCAL.
        jar.writeAttribute("", "componentelement", "<componentelement vendor=\"" + FsSdm.VENDOR + "\" name=\""
            + name + "\" componenttype=\"DC\" location=\"LOCAL\" counter=\"" + counter + "\"/>");
        assertTrue(errors.toString(), jar.create(true, false, true, errors));
        return jar.getArchiveName();
    }

    private static File workDir() throws Exception {
        // Work directories are created in the parent of the home's root, with names that start
        // with "db".
        return Files.createTempDirectory(FsSdm.root().getParentFile().toPath(), "db").toFile();
    }

    private static void write(File file, String text) throws Exception {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }

    /**
     * Runs the statements in order on one Statement and one connection. A failing statement throws
     * and skips the rest, but the connection is still closed.
     */
    static void sql(String... statements) throws Exception {
        Connection conn = db.getConnection();
        try {
            Statement st = conn.createStatement();
            for (int i = 0; i < statements.length; i++) {
                st.execute(statements[i]);
            }
        } finally {
            conn.close();
        }
    }

    /**
     * The key is bound with setObject, so an Integer fills an INT column and a String fills a
     * VARCHAR column. The table must have exactly two columns for this INSERT to work.
     */
    private static void insert(String table, Object key, String text) throws Exception {
        Connection conn = db.getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement("INSERT INTO " + table + " VALUES (?, ?)");
            ps.setObject(1, key);
            ps.setString(2, text);
            ps.executeUpdate();
        } finally {
            conn.close();
        }
    }

    /**
     * Joins the first two columns of each row as "a b,". For example, two rows give "1 one,2
     * two,", and no rows give the empty string.
     */
    static String rows(String query) throws Exception {
        Connection conn = db.getConnection();
        try {
            ResultSet rs = conn.createStatement().executeQuery(query);
            StringBuffer result = new StringBuffer();
            while (rs.next()) {
                result.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(',');
            }
            return result.toString();
        } finally {
            conn.close();
        }
    }
}
