/*
 * Checks a DATABASE target against a live PostgreSQL server whose driver jar the target reaches
 * only through its jarPaths. Setup registers the SDM class loading system and a temporary lib
 * directory of empty jars named as the server type's class-path resources expect. It then
 * initializes server-extension class loading and registers the factory. One test connects, checks
 * the connection and also opens a second one through DBConnectServiceImpl. The other test expects
 * a DatabaseConnectException for a wrong password.
 */
package com.sap.sdm.serverext.servertype.dbsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.is.classloaders.impl.ClassLoadingSystemFactoryImpl;
import com.sap.sdm.serverext.sdmprovided.FactoryImpl;
import com.sap.sdm.serverext.sdmprovided.ServerExtClassLoadingInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.jar.JarOutputStream;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A DATABASE target connecting with the JDBC driver of its jarPaths, through the SDM's class
 * loading system, against the PostgreSQL server that .ci/run starts (settings:
 * sdm.test.db.url/user/pw or SDM_DB_URL/USER/PW).
 */
public class DatabaseTargetSystemTest {

    static final String DRIVER = "org.postgresql.Driver";
    static final String URL = setting("sdm.test.db.url", "SDM_DB_URL", "jdbc:postgresql://localhost:5432/sdm");
    static final String USER = setting("sdm.test.db.user", "SDM_DB_USER", "sdm");
    static final String PW = setting("sdm.test.db.pw", "SDM_DB_PW", "sdm");
    /** The driver jar; the build keeps it off the test class path. */
    static final String JAR = System.getProperty("sdm.test.jdbc.jar");

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A system property wins over the environment variable, and with neither set def is returned;
     * for example, with sdm.test.db.user and SDM_DB_USER both unset the user is "sdm".
     */
    static String setting(String property, String env, String def) {
        String v = System.getProperty(property);
        if (v == null) {
            v = System.getenv(env);
        }
        return v != null ? v : def;
    }

    @BeforeClass
    public static void initializeSdm() throws Exception {
        ClassLoadingSystemFactoryImpl.registerToAbstractFactory();
        LibDirConfigurator.registerLibDirFromSdmHome();
        File lib = tmp.newFolder("lib");
        // the jars the class-path resources of the server type name; their classes come from the
        // test class path
        String[] jars = { "009_dbsc.jar", "010_extern.jar", "015_dbaccess.jar" };
        for (int i = 0; i < jars.length; i++) {
            new JarOutputStream(new FileOutputStream(new File(lib, jars[i]))).close();
        }
        LibDirConfigurator.setSdmHomeLibDir(lib.getPath());
        ServerExtClassLoadingInitializer.initialize();
        FactoryImpl.registerToAbstractFactory();
    }

    @Test
    public void connectsWithTheDriverOfItsJarPaths() throws Exception {
        DatabaseTargetSystem target = new DatabaseTargetSystem("db", DRIVER, URL, USER, PW, null, JAR);
        target.connect();
        assertNull(target.getConnectException());
        Connection conn = target.getOpenSQLConnection();
        assertFalse(conn.getAutoCommit());
        // A class loader other than the test's shows that the driver came from the jar in jarPaths
        // and not from the test class path.
        assertNotSame(getClass().getClassLoader(), conn.getClass().getClassLoader());
        ResultSet rs = conn.createStatement().executeQuery("SELECT current_user");
        assertTrue(rs.next());
        // current_user is the role the server logged in as, so it must equal USER.
        assertEquals(USER, rs.getString(1));

        // A second connection, taken from DBConnectServiceImpl's data source, must also be valid
        // within five seconds.
        Connection other = new DBConnectServiceImpl(target).getDataSource(false).getConnection();
        assertTrue(other.isValid(5));
        other.close();
    }

    @Test
    public void wrongPasswordIsTheConnectError() throws Exception {
        DatabaseTargetSystem target = new DatabaseTargetSystem("db", DRIVER, URL, USER, PW + "-wrong", null, JAR);
        target.connect();
        Exception e = target.getConnectException();
        assertTrue(String.valueOf(e), e instanceof DatabaseConnectException);
        assertTrue(e.getMessage(), e.getMessage().startsWith("Creation of vendor connection failed."));
        assertTrue(e.getMessage(), e.getMessage().indexOf("password authentication failed") > 0);
        // After a failed connect the target holds no open connection.
        assertNull(target.getOpenSQLConnection());
    }
}
