/*
 * Stand-in for the outside database content library (dbaccess API): the export behind DBTaskIF.
 * It writes the archive content that com.sap.sdm.util.dbaccess.DBTask (015_dbaccess) writes and
 * imports, in the same way (see DBTask's description):
 * - select file: <selections><table name="T"><wc text="where clause"/>...</table>...</selections>;
 * - per table a selection id (0, 1, ... continued over the exports into one archive) and the root
 *   entries dbcontent_<id>_<table>.cat (int n, then n bytes UTF-8 "<table> <column count>
 *   <column> <java.sql.Types number> ...") and dbcontent_<id>_<table>.dat (per row and column a
 *   long n, then n bytes for binary types or n UTF-16 chars of the value's text; -1 is NULL);
 * - the select file as select.xml (select_<first id>.xml for a later export into the archive).
 * All numbers big-endian (DataOutputStream).
 */
package com.sap.sl.util.dbaccess.api;

import com.sap.sl.util.jarsl.api.JarSLIF;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class DBExportTask implements DBTaskIF {

    private static final Pattern NAME =
        Pattern.compile("[A-Za-z_][A-Za-z0-9_$#]*(\\.[A-Za-z_][A-Za-z0-9_$#]*)*");

    private static final Pattern CATALOG_ENTRY = Pattern.compile("dbcontent_\\d+_.+\\.cat");

    private final String driver;

    private final String url;

    private final String user;

    private final String password;

    private String tempdir = null;

    DBExportTask(String driver, String url, String user, String password) {
        this.driver = driver;
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public void setTempdir(String tempdir) {
        this.tempdir = tempdir;
    }

    public boolean dbExport(String[] selectfiles, JarSLIF jarsl) throws Exception {
        boolean exported = false;
        for (int i = 0; i < selectfiles.length; i++) {
            exported |= dbExport(selectfiles[i], jarsl);
        }
        return exported;
    }

    public boolean dbExport(String selectfile, JarSLIF jarsl) throws Exception {
        Element root;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        root = factory.newDocumentBuilder().parse(new File(selectfile)).getDocumentElement();
        NodeList tables = root.getElementsByTagName("table");
        if (tables.getLength() == 0) {
            return false;
        }
        File dir = new File(tempdir != null ? tempdir
            : jarsl.getArchiveName().getAbsoluteFile().getParent(), "tempdbtask");
        int firstId = 0;
        boolean hasSelectEntry = false;
        String[] entries = jarsl.getJarFileList();
        for (int i = 0; entries != null && i < entries.length; i++) {
            if (CATALOG_ENTRY.matcher(entries[i]).matches()) {
                firstId++;
            } else if (entries[i].equals("select.xml")) {
                hasSelectEntry = true;
            }
        }
        Vector errorTexts = new Vector();
        Connection con = connect();
        try {
            for (int i = 0; i < tables.getLength(); i++) {
                Element table = (Element) tables.item(i);
                StringBuffer where = new StringBuffer();
                NodeList wcs = table.getElementsByTagName("wc");
                for (int j = 0; j < wcs.getLength(); j++) {
                    where.append(j == 0 ? " WHERE (" : " OR (")
                        .append(((Element) wcs.item(j)).getAttribute("text")).append(')');
                }
                exportTable(con, table.getAttribute("name"), where.toString(),
                    "dbcontent_" + (firstId + i) + "_" + table.getAttribute("name"), jarsl, dir,
                    errorTexts);
            }
        } finally {
            con.close();
        }
        String entry = hasSelectEntry ? "select_" + firstId + ".xml" : "select.xml";
        check(jarsl.addFile("", new File(selectfile).getAbsolutePath(), entry, errorTexts),
            "Cannot add " + selectfile + " to the archive", errorTexts);
        return true;
    }

    private static void exportTable(Connection con, String table, String where, String entry,
                                    JarSLIF jarsl, File dir, Vector errorTexts) throws Exception {
        Statement st = con.createStatement();
        try {
            ResultSet rs = st.executeQuery("SELECT * FROM " + checkName(table) + where);
            ResultSetMetaData md = rs.getMetaData();
            int[] types = new int[md.getColumnCount()];
            StringBuffer catalog = new StringBuffer(table).append(' ').append(types.length);
            for (int i = 0; i < types.length; i++) {
                types[i] = md.getColumnType(i + 1);
                catalog.append(' ').append(checkName(md.getColumnName(i + 1))).append(' ')
                    .append(types[i]);
            }
            dir.mkdirs();
            File catalogFile = new File(dir, entry + ".cat");
            DataOutputStream out = open(catalogFile);
            try {
                byte[] bytes = catalog.toString().getBytes("UTF-8");
                out.writeInt(bytes.length);
                out.write(bytes);
            } finally {
                out.close();
            }
            File dataFile = new File(dir, entry + ".dat");
            out = open(dataFile);
            try {
                while (rs.next()) {
                    for (int i = 0; i < types.length; i++) {
                        if (isBinary(types[i])) {
                            byte[] value = rs.getBytes(i + 1);
                            out.writeLong(value == null ? -1 : value.length);
                            if (value != null) {
                                out.write(value);
                            }
                        } else {
                            String value = getText(rs, i + 1, types[i]);
                            out.writeLong(value == null ? -1 : value.length());
                            if (value != null) {
                                out.writeChars(value);
                            }
                        }
                    }
                }
            } finally {
                out.close();
            }
            check(jarsl.addFile("", catalogFile.getAbsolutePath(), catalogFile.getName(), errorTexts)
                && jarsl.addFile("", dataFile.getAbsolutePath(), dataFile.getName(), errorTexts),
                "Cannot add the content of table " + table + " to the archive", errorTexts);
        } finally {
            st.close();
        }
    }

    private static DataOutputStream open(File file) throws IOException {
        return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
    }

    private static String getText(ResultSet rs, int column, int type) throws SQLException {
        switch (type) {
        case Types.BIT:
        case Types.BOOLEAN:
            boolean b = rs.getBoolean(column);
            return rs.wasNull() ? null : String.valueOf(b);
        case Types.DECIMAL:
        case Types.NUMERIC:
            BigDecimal d = rs.getBigDecimal(column);
            return d == null ? null : d.toPlainString();
        case Types.DATE:
            Object date = rs.getDate(column);
            return date == null ? null : date.toString();
        case Types.TIME:
            Object time = rs.getTime(column);
            return time == null ? null : time.toString();
        case Types.TIMESTAMP:
            Object ts = rs.getTimestamp(column);
            return ts == null ? null : ts.toString();
        default:
            return rs.getString(column);
        }
    }

    private static boolean isBinary(int type) {
        return type == Types.BINARY || type == Types.VARBINARY || type == Types.LONGVARBINARY
            || type == Types.BLOB;
    }

    private Connection connect() throws Exception {
        Class driverClass;
        try {
            driverClass = Class.forName(driver, true, DBExportTask.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            ClassLoader context = Thread.currentThread().getContextClassLoader();
            if (context == null) {
                throw e;
            }
            driverClass = Class.forName(driver, true, context);
        }
        Properties props = new Properties();
        if (user != null) {
            props.setProperty("user", user);
        }
        if (password != null) {
            props.setProperty("password", password);
        }
        Connection con = ((Driver) driverClass.newInstance()).connect(url, props);
        if (con == null) {
            throw new SQLException("The driver " + driver + " does not accept the URL " + url);
        }
        return con;
    }

    /** Table and column names go into the SQL text, so only plain names are taken. */
    private static String checkName(String name) throws SQLException {
        if (name == null || !NAME.matcher(name).matches()) {
            throw new SQLException("Not a plain table or column name: \"" + name + "\"");
        }
        return name;
    }

    private static void check(boolean ok, String message, Vector errorTexts) throws IOException {
        if (!ok) {
            throw new IOException(message + (errorTexts.isEmpty() ? "" : ": " + errorTexts));
        }
    }
}
