/*
 * Exports rows 1 and 2 of a three-row table into an archive through DBTask and JarSL, then imports
 * that archive back into the same in-memory database. Each test builds the table afresh in setUp
 * and removes it in tearDown; exportItems must run first, since both tests import the archive it
 * writes.
 */
package com.sap.sdm.util.dbaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sdm.util.jarsl.JarSL;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Exports rows into an archive and imports them back, against an in-memory database.
 */
public class DBTaskTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the connection
     * that the export opens from this URL sees the same table as con.
     */
    private static final String URL = "jdbc:h2:mem:dbtask;DB_CLOSE_DELAY=-1";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Connection con;

    @Before
    public void setUp() throws Exception {
        con = DriverManager.getConnection(URL, "sa", "");
        Statement st = con.createStatement();
        st.execute("CREATE TABLE ITEMS (ID INT PRIMARY KEY, NAME VARCHAR(20), PRICE DECIMAL(10,2),"
            + " DATA VARBINARY(10), SINCE DATE, FLAG BOOLEAN)");
        st.execute("INSERT INTO ITEMS VALUES (1, 'one', 1.50, X'0102', DATE '2024-02-29', TRUE)");
        st.execute("INSERT INTO ITEMS VALUES (2, NULL, NULL, NULL, NULL, NULL)");
        st.execute("INSERT INTO ITEMS VALUES (3, 'three', 3.00, X'03', DATE '2001-01-01', FALSE)");
        st.close();
        // The setup inserts are already committed at this point; after it, the rows an import
        // writes through con stay uncommitted until someone commits them.
        con.setAutoCommit(false);
    }

    @After
    public void tearDown() throws Exception {
        // The database outlives the connection because of DB_CLOSE_DELAY, so without this drop the
        // next setUp's CREATE TABLE would fail.
        con.createStatement().execute("DROP ALL OBJECTS");
        con.close();
    }

    private String exportItems() throws Exception {
        File select = tmp.newFile("items.xml");
        FileWriter w = new FileWriter(select);
        // Both conditions belong to one table element, which yields one selection with id 0, hence
        // the dbcontent_0_ITEMS entries expected below.
        w.write("<selections><table name=\"ITEMS\"><wc text=\"ID = 1\"/><wc text=\"ID = 2\"/>"
            + "</table></selections>");
        w.close();
        String archive = new File(tmp.getRoot(), "items.sda").getPath();
        JarSL jarsl = new JarSL(archive, "");
        assertTrue(DBTask.performExport(select.getPath(), jarsl,
            "driver=org.h2.Driver|url=" + URL + "|username=sa|password=", null));
        assertTrue(jarsl.create(true, false, true, new Vector()));
        return archive;
    }

    private List rows() throws Exception {
        List rows = new ArrayList();
        ResultSet rs = con.createStatement().executeQuery("SELECT * FROM ITEMS ORDER BY ID");
        while (rs.next()) {
            // Byte arrays compare by identity, so they are turned into strings to let the row
            // lists compare by value.
            rows.add(Arrays.asList(new Object[] {rs.getObject(1), rs.getObject(2), rs.getObject(3),
                rs.getBytes(4) == null ? null : Arrays.toString(rs.getBytes(4)), rs.getObject(5),
                rs.getObject(6)}));
        }
        return rows;
    }

    @Test
    public void deleteThenImportRestoresTheSelectedRows() throws Exception {
        String archive = exportItems();
        List before = rows();
        assertEquals(new HashSet(Arrays.asList(new String[] {"META-INF/MANIFEST.MF", "select.xml",
            "dbcontent_0_ITEMS.cat", "dbcontent_0_ITEMS.dat"})),
            new HashSet(Arrays.asList(new JarSL(archive, "").getJarFileList())));

        DBTask task = new DBTask(con);
        task.setImportMode(4);
        assertTrue(task.dbImport(archive));
        // Only row 3 remains, the one the selection did not cover.
        assertEquals(1, rows().size());

        task.setImportMode(0);
        assertTrue(task.dbImport(archive));
        assertEquals(before, rows());
    }

    @Test
    public void failedImportLeavesNothingBehind() throws Exception {
        String archive = exportItems();
        Statement st = con.createStatement();
        // Row 1 is deleted and committed, so the import fails on row 2, which is still present.
        st.execute("DELETE FROM ITEMS WHERE ID = 1");
        con.commit();
        DBTask task = new DBTask(con);
        try {
            // row 2 is still there, so its insert fails after row 1's succeeded
            task.dbImport(archive);
            fail("duplicate key not reported");
        } catch (Exception expected) {
        }
        // Rows 2 and 3 remain and row 1 is absent again, so the insert of row 1 did not persist.
        assertEquals(2, rows().size());
    }
}
