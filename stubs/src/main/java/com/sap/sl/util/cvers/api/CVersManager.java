/*
 * Stand-in for the outside component version store library: keeps one row per component (key:
 * component type, vendor, name) in the table SDM_CVERS of the data source's database and creates
 * the table when it is missing. Each call runs in one transaction on a connection of its own.
 */
package com.sap.sl.util.cvers.api;

import com.sap.sl.util.components.api.ComponentElementIF;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

final class CVersManager implements CVersManagerIF {

    static final String TABLE = "SDM_CVERS";

    /** The stored columns, key first, and their positions in ComponentElementIF.getValue. */
    private static final String[] COLUMNS = { "COMPONENTTYPE", "VENDOR", "NAME", "LOCATION",
        "COUNTER", "SCVENDOR", "SCNAME", "RELEASE", "SERVICELEVEL", "PATCHLEVEL", "SERVERTYPE" };
    private static final int[] VALUES = { 2, 0, 1, 4, 5, 6, 7, 8, 9, 10, 18 };
    private static final int KEYS = 3;

    private static final String WHERE_KEY = " WHERE COMPONENTTYPE = ? AND VENDOR = ? AND NAME = ?";

    private final DataSource dataSource;

    CVersManager(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void writeCVers(ComponentElementIF[] components) throws CVersAccessException {
        StringBuffer update = new StringBuffer("UPDATE " + TABLE + " SET ");
        StringBuffer insert = new StringBuffer("INSERT INTO " + TABLE + " (");
        StringBuffer marks = new StringBuffer();
        for (int i = 0; i < COLUMNS.length; i++) {
            if (i >= KEYS) {
                update.append(i > KEYS ? ", " : "").append(COLUMNS[i]).append(" = ?");
            }
            insert.append(i > 0 ? ", " : "").append(COLUMNS[i]);
            marks.append(i > 0 ? ", ?" : "?");
        }
        update.append(WHERE_KEY);
        insert.append(") VALUES (").append(marks).append(")");
        run(components, new String[] { update.toString(), insert.toString() });
    }

    public void removeCVers(ComponentElementIF[] components) throws CVersAccessException {
        run(components, new String[] { "DELETE FROM " + TABLE + WHERE_KEY });
    }

    /**
     * Runs the first statement for each component; where it changes no row and a second statement
     * is given, the second one. The update statement takes the non-key values first.
     */
    private void run(ComponentElementIF[] components, String[] sql) throws CVersAccessException {
        Connection conn = null;
        try {
            conn = dataSource.getConnection();
            createTable(conn);
            conn.setAutoCommit(false);
            PreparedStatement first = conn.prepareStatement(sql[0]);
            PreparedStatement second = sql.length > 1 ? conn.prepareStatement(sql[1]) : null;
            for (int c = 0; c < components.length; c++) {
                int p = 1;
                if (second != null) {
                    for (int i = KEYS; i < COLUMNS.length; i++) {
                        first.setString(p++, components[c].getValue(VALUES[i]));
                    }
                }
                for (int i = 0; i < KEYS; i++) {
                    first.setString(p++, components[c].getValue(VALUES[i]));
                }
                if (first.executeUpdate() == 0 && second != null) {
                    for (int i = 0; i < COLUMNS.length; i++) {
                        second.setString(i + 1, components[c].getValue(VALUES[i]));
                    }
                    second.executeUpdate();
                }
            }
            conn.commit();
        } catch (SQLException e) {
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException ignore) {
                    // the error below tells what failed
                }
            }
            throw new CVersAccessException("Cannot update the component versions in table "
                + TABLE + ": " + e.getMessage());
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ignore) {
                    // nothing left to do with it
                }
            }
        }
    }

    private static void createTable(Connection conn) throws SQLException {
        DatabaseMetaData md = conn.getMetaData();
        String name = md.storesLowerCaseIdentifiers() ? TABLE.toLowerCase() : TABLE;
        ResultSet rs = md.getTables(null, null, name, new String[] { "TABLE" });
        boolean exists;
        try {
            exists = rs.next();
        } finally {
            rs.close();
        }
        if (!exists) {
            StringBuffer ddl = new StringBuffer("CREATE TABLE " + TABLE + " (");
            for (int i = 0; i < COLUMNS.length; i++) {
                ddl.append(COLUMNS[i]).append(" VARCHAR(256)").append(i < KEYS ? " NOT NULL, " : ", ");
            }
            ddl.append("PRIMARY KEY (COMPONENTTYPE, VENDOR, NAME))");
            Statement stmt = conn.createStatement();
            try {
                stmt.execute(ddl.toString());
            } finally {
                stmt.close();
            }
        }
    }
}
