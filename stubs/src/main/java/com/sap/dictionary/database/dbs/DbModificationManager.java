/*
 * Stand-in for the engine's Java dictionary, which creates and changes the tables an archive
 * defines. The engine's definition format is not available here, so this stand-in takes the
 * definitions as SQL scripts: every archive entry ending in ".sql", in the order of the entry
 * names, holds statements that each end with ';'. They run on the factory's connection without a
 * commit (the caller commits); the first failing statement stops the run and rolls back. Every
 * step is written to the log file.
 */
package com.sap.dictionary.database.dbs;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DbModificationManager {

    /** Return codes: done, nothing to do (a warning), failed. */
    private static final int RC_OK = 0;
    private static final int RC_WARNING = 2;
    private static final int RC_ERROR = 8;

    private final DbFactory factory;

    public DbModificationManager(DbFactory factory) {
        this.factory = factory;
    }

    /**
     * Runs the table definitions of the archive.
     *
     * @return 0 when all definitions ran, 2 when the archive holds none, 8 on an error
     */
    public int distribute(String archivePath, String logFilePath) {
        PrintWriter log;
        try {
            log = new PrintWriter(new FileWriter(logFilePath));
        } catch (IOException e) {
            return RC_ERROR;
        }
        try {
            log.println("Distributing the table definitions of " + archivePath);
            int rc = distribute(archivePath, log);
            log.println("Return code " + rc);
            return rc;
        } finally {
            log.close();
        }
    }

    private int distribute(String archivePath, PrintWriter log) {
        Connection conn = factory.getConnection();
        ZipFile zip = null;
        try {
            zip = new ZipFile(archivePath);
            List names = new ArrayList();
            for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                String name = ((ZipEntry) e.nextElement()).getName();
                if (name.toLowerCase().endsWith(".sql")) {
                    names.add(name);
                }
            }
            Collections.sort(names);
            if (names.isEmpty()) {
                log.println("The archive holds no table definitions (*.sql).");
                return RC_WARNING;
            }
            Statement stmt = conn.createStatement();
            try {
                for (int i = 0; i < names.size(); i++) {
                    String name = (String) names.get(i);
                    String[] sql = read(zip, zip.getEntry(name)).split(";");
                    for (int j = 0; j < sql.length; j++) {
                        String s = sql[j].trim();
                        if (s.length() > 0) {
                            log.println(name + ": " + s);
                            stmt.execute(s);
                        }
                    }
                }
            } finally {
                stmt.close();
            }
            return RC_OK;
        } catch (IOException e) {
            log.println("Cannot read " + archivePath + ": " + e);
            return RC_ERROR;
        } catch (SQLException e) {
            log.println("Error: " + e);
            try {
                conn.rollback();
            } catch (SQLException re) {
                log.println("Rollback failed: " + re);
            }
            return RC_ERROR;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignore) {
                    // the archive was only read
                }
            }
        }
    }

    private static String read(ZipFile zip, ZipEntry entry) throws IOException {
        InputStream in = zip.getInputStream(entry);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
