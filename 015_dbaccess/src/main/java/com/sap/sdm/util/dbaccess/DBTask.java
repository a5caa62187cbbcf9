package com.sap.sdm.util.dbaccess;

import com.sap.sdm.util.jarsl.JarSL;
import com.sap.sdm.util.log.Logger;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Exports table rows from a database into an archive (an SDA of software type DBSC) and imports
 * them from such an archive into a database, over JDBC.
 * <p>
 * <b>Select file</b> (the input of the export, also stored in the archive):
 * <pre>
 * &lt;selections&gt;
 *   &lt;table name="T"&gt;
 *     &lt;wc text="ID &gt; 10" /&gt;
 *     &lt;wc text="NAME = 'x'" /&gt;
 *   &lt;/table&gt;
 *   ...
 * &lt;/selections&gt;
 * </pre>
 * Each <code>table</code> selects the rows of table <code>name</code> that match any of its
 * where clauses (<code>wc</code>, joined with OR); a table without <code>wc</code> selects all its
 * rows. The where clauses are SQL text taken as they are.
 * <p>
 * <b>Archive content</b>: per <code>table</code> one {@link Selection} (ids 0, 1, ... in the order
 * of the select file, continued over several exports into the same archive) with two entries at
 * the archive's root, and the select file itself as <code>select.xml</code> (a later export into
 * the same archive as <code>select_&lt;first id&gt;.xml</code>). All numbers are big-endian, as
 * written by DataOutputStream (the put...Data methods of JarSL).
 * <ul>
 * <li>Catalog file <code>dbcontent_&lt;id&gt;_&lt;table&gt;.cat</code>: an int n, then n bytes of
 * UTF-8 text "<code>&lt;table&gt; &lt;column count&gt; &lt;column&gt; &lt;type&gt; ...</code>",
 * separated by single blanks, where type is the column's java.sql.Types number
 * (e.g. "FILES 2 filename 2005 filecontent 2004").</li>
 * <li>Data file <code>dbcontent_&lt;id&gt;_&lt;table&gt;.dat</code>: the rows, one after the
 * other up to the end of the file; a row is one value per catalog column, in catalog order. A
 * value is a long n followed by the value: for the binary types (BINARY, VARBINARY,
 * LONGVARBINARY, BLOB) n bytes; for all other types n chars of two bytes each (UTF-16) holding
 * the value's text: BIT/BOOLEAN "true"/"false", DECIMAL/NUMERIC the plain decimal, DATE
 * yyyy-mm-dd, TIME hh:mm:ss, TIMESTAMP yyyy-mm-dd hh:mm:ss.f, anything else as the driver
 * gives it as String. n = -1 (and nothing after it) is SQL NULL.</li>
 * </ul>
 * The deploy descriptor written by {@link #addDeployFile(String, String)} gives the archive its
 * software type: <code>&lt;SDA&gt;&lt;SoftwareType&gt;DBSC&lt;/SoftwareType&gt;&lt;/SDA&gt;</code>.
 * <p>
 * <b>Import</b> ({@link #dbImport(String)}): mode 0 inserts the rows of every selection, in id
 * order; mode 4 deletes the content the archive describes, i.e. for every table of its select
 * files (last table first) the rows matching its where clauses. Either commits at the end (if the
 * connection does not commit by itself) and rolls back on an error.
 * <p>
 * <b>Connect parameters</b> of the export: <code>driver=&lt;JDBC driver class&gt;|url=&lt;JDBC
 * URL&gt;|username=&lt;user&gt;|password=&lt;password&gt;</code> (other keys are ignored), or
 * <code>&lt;driver&gt;;&lt;url&gt;;&lt;user&gt;;&lt;password&gt;</code>.
 */
public class DBTask {

    private static final int MODE_IMPORT = 0;

    private static final int MODE_DELETE = 4;

    private static final String TEMP_SUBDIR = "tempdbtask";

    private static final String DEPLOY_FILE = "sda-dd.xml";

    private static final String SELECT_ENTRY = "select.xml";

    /**
     * Matches select.xml and select_<digits>.xml at the archive's root only, e.g. select_3.xml but
     * not sub/select.xml.
     */
    private static final Pattern SELECT_ENTRIES = Pattern.compile("select(_\\d+)?\\.xml");

    /**
     * Plain names with optional dot-separated qualifiers: SCHEMA.T_1 passes, while quoted names or
     * anything with blanks or semicolons does not.
     */
    private static final Pattern NAME =
        Pattern.compile("[A-Za-z_][A-Za-z0-9_$#]*(\\.[A-Za-z_][A-Za-z0-9_$#]*)*");

    /**
     * The batch is executed every 500 rows. For example, 1234 rows run at 500 and at 1000, and the
     * last 234 run after the loop.
     */
    private static final int BATCH_SIZE = 500;

    private final Connection connection;

    private boolean logging = false;

    private int importMode = MODE_IMPORT;

    /**
     * @param connection the connection the import works on
     */
    public DBTask(Connection connection) {
        this.connection = connection;
    }

    /**
     * true writes what the import does to the SDM log.
     */
    public void useLogger(boolean useLogger) {
        this.logging = useLogger;
    }

    /**
     * @param mode 0 imports the content of an archive, 4 deletes it
     */
    public void setImportMode(int mode) {
        // Only 0 and 4 are known; any other value is rejected before it can be stored.
        if (mode != MODE_IMPORT && mode != MODE_DELETE) {
            throw new IllegalArgumentException("Unknown import mode " + mode);
        }
        this.importMode = mode;
    }

    /**
     * Imports (mode 0) or deletes (mode 4) the database content of the archive.
     *
     * @return false if the archive holds no database content
     * @throws Exception if the archive cannot be read or a database operation fails
     */
    public boolean dbImport(String sdaFile) throws Exception {
        JarFile jar = new JarFile(sdaFile);
        try {
            List selections = new ArrayList();
            List selectEntries = new ArrayList();
            for (Enumeration en = jar.entries(); en.hasMoreElements();) {
                String name = ((ZipEntry) en.nextElement()).getName();
                // Catalog entries become selections. Select files are collected for the delete
                // mode, and all other entries are ignored here.
                Selection selection = Selection.fromCatalogEntryName(name);
                if (selection != null) {
                    // Selections are ordered by numeric id, so 10 comes after 9 whatever order the
                    // archive lists them in.
                    insertSorted(selections, selection);
                } else if (SELECT_ENTRIES.matcher(name).matches()) {
                    selectEntries.add(name);
                }
            }
            // An archive with neither catalogs nor select files is reported without touching the
            // database.
            if (selections.isEmpty() && selectEntries.isEmpty()) {
                log("No database content in " + sdaFile);
                return false;
            }
            // Commit and rollback are only called when auto-commit is off; with auto-commit each
            // statement has already taken effect.
            boolean autoCommit = connection.getAutoCommit();
            try {
                if (importMode == MODE_DELETE) {
                    deleteContent(jar, selectEntries, !selections.isEmpty());
                } else {
                    for (int i = 0; i < selections.size(); i++) {
                        importSelection(jar, (Selection) selections.get(i));
                    }
                }
                if (!autoCommit) {
                    connection.commit();
                }
            } catch (Exception e) {
                if (!autoCommit) {
                    try {
                        connection.rollback();
                    } catch (SQLException e2) {
                        // the first error is the one to report
                    }
                }
                // The original error is rethrown after the rollback.
                throw e;
            }
            return true;
        } finally {
            // The archive is closed on every path, including the early false return.
            jar.close();
        }
    }

    /**
     * Runs the selections of the select file on the database named by the connect parameters and
     * puts their catalog and data files and the select file into the archive being built. The
     * files are written below &lt;tempDir&gt;/tempdbtask (without tempDir, beside the archive) and
     * must stay there until the archive is created.
     *
     * @return false if the select file selects no table
     * @throws Exception if the select file, the database or the archive fails
     */
    public static boolean performExport(String selectFile, JarSL jarsl, String connectParams,
                                        String tempDir) throws Exception {
        List tables = readSelectFile(new FileInputStream(selectFile));
        // Without tables no connection is opened and nothing goes into the archive.
        return !tables.isEmpty()
            && export(selectFile, tables, jarsl, parseConnectParams(connectParams), tempDir);
    }

    /**
     * The same as {@link #performExport(String, JarSL, String, String)}, with driver, url, user and
     * password given apart.
     */
    public static boolean performExport(String selectFile, JarSL jarsl, String[] connectParams,
                                        String tempDir) throws Exception {
        List tables = readSelectFile(new FileInputStream(selectFile));
        return !tables.isEmpty() && export(selectFile, tables, jarsl, connectParams, tempDir);
    }

    private static boolean export(String selectFile, List tables, JarSL jarsl,
                                  String[] connectParams, String tempDir) throws Exception {
        File dir = new File(tempDir != null ? tempDir
            : jarsl.getArchiveName().getAbsoluteFile().getParent(), TEMP_SUBDIR);
        // The new ids continue after the catalog entries already in the archive. For example, 3
        // existing catalogs give the new tables ids 3, 4, ... and the select file becomes
        // select_3.xml.
        int firstId = 0;
        boolean hasSelectEntry = false;
        String[] entries = jarsl.getJarFileList();
        for (int i = 0; entries != null && i < entries.length; i++) {
            if (Selection.fromCatalogEntryName(entries[i]) != null) {
                firstId++;
            } else if (SELECT_ENTRY.equals(entries[i])) {
                hasSelectEntry = true;
            }
        }
        // JarSL collects its error texts here, and check appends them to the exception's message.
        Vector errorTexts = new Vector();
        Connection con = connect(connectParams);
        try {
            for (int i = 0; i < tables.size(); i++) {
                TableSelect table = (TableSelect) tables.get(i);
                exportTable(con, table, new Selection(String.valueOf(firstId + i), table.name),
                    jarsl, dir, errorTexts);
            }
        } finally {
            // The connection is closed even when a table fails.
            con.close();
        }
        String entry = hasSelectEntry ? "select_" + firstId + ".xml" : SELECT_ENTRY;
        check(jarsl.addFile("", new File(selectFile).getAbsolutePath(), entry, errorTexts, false),
            "Cannot add " + selectFile + " to the archive", errorTexts);
        return true;
    }

    /**
     * Writes the deploy descriptor of a database content archive (software type DBSC) as
     * &lt;tempDir&gt;/tempdbtask/sda-dd.xml (without tempDir, beside the archive).
     *
     * @return the descriptor's path, or null if it cannot be written
     */
    public static String addDeployFile(String archiveName, String tempDir) {
        File dir = new File(tempDir != null ? tempDir
            : new File(archiveName).getAbsoluteFile().getParent(), TEMP_SUBDIR);
        File file = new File(dir, DEPLOY_FILE);
        // If the directory cannot be created, the FileOutputStream fails and null is returned.
        dir.mkdirs();
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            try {
                out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SDA>\n"
                    + "  <SoftwareType>DBSC</SoftwareType>\n</SDA>\n");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }

    // ------------------------------------------------------------------ export

    private static void exportTable(Connection con, TableSelect table, Selection selection,
                                    JarSL jarsl, File dir, Vector errorTexts) throws Exception {
        Statement st = con.createStatement();
        try {
            // Only the table name is checked; the where clauses go into the SQL text as they are.
            ResultSet rs = st.executeQuery("SELECT * FROM " + checkName(table.name) + table.where());
            ResultSetMetaData md = rs.getMetaData();
            int[] types = new int[md.getColumnCount()];
            StringBuffer catalog = new StringBuffer(table.name).append(' ').append(types.length);
            for (int i = 0; i < types.length; i++) {
                types[i] = md.getColumnType(i + 1);
                // Column names are checked here because the import puts them into its INSERT.
                catalog.append(' ').append(checkName(md.getColumnName(i + 1)))
                    .append(' ').append(types[i]);
            }
            String catalogEntry = selection.getJarEntryName(false);
            byte[] bytes = catalog.toString().getBytes(StandardCharsets.UTF_8);
            // The && chain stops at the first failing step, and check then throws with the
            // collected error texts.
            check(jarsl.createFile(new File(dir, catalogEntry).getPath(), catalogEntry, errorTexts)
                && jarsl.putIntData(bytes.length) && jarsl.putData(bytes, 0, bytes.length)
                && jarsl.closeFile(true, errorTexts), "Cannot write " + catalogEntry, errorTexts);

            String dataEntry = selection.getJarEntryName(true);
            check(jarsl.createFile(new File(dir, dataEntry).getPath(), dataEntry, errorTexts),
                "Cannot write " + dataEntry, errorTexts);
            // ok stops the writing at the first failed put. closeFile is told whether the file is
            // complete, and a failed close also fails the export.
            boolean ok = true;
            while (ok && rs.next()) {
                for (int i = 0; ok && i < types.length; i++) {
                    if (isBinary(types[i])) {
                        byte[] value = rs.getBytes(i + 1);
                        // -1 with nothing after it marks SQL NULL.
                        ok = (value == null) ? jarsl.putLongData(-1)
                            : jarsl.putLongData(value.length) && jarsl.putData(value, 0, value.length);
                    } else {
                        String value = getText(rs, i + 1, types[i]);
                        // The length counts UTF-16 chars, matching putCharsData's two bytes per
                        // char: "ab" is written as the long 2 followed by 4 bytes.
                        ok = (value == null) ? jarsl.putLongData(-1)
                            : jarsl.putLongData(value.length()) && jarsl.putCharsData(value);
                    }
                }
            }
            ok &= jarsl.closeFile(ok, errorTexts);
            check(ok, "Cannot write " + dataEntry, errorTexts);
        } finally {
            st.close();
        }
    }

    private static String getText(ResultSet rs, int column, int type) throws SQLException {
        switch (type) {
            case Types.BIT:
            case Types.BOOLEAN:
                // A primitive boolean cannot be null, so wasNull tells SQL NULL apart from false.
                boolean b = rs.getBoolean(column);
                return rs.wasNull() ? null : String.valueOf(b);
            case Types.DECIMAL:
            case Types.NUMERIC:
                BigDecimal d = rs.getBigDecimal(column);
                // The plain string avoids exponent notation, e.g. 1E+3 is written as 1000.
                return (d == null) ? null : d.toPlainString();
            case Types.DATE:
                Date date = rs.getDate(column);
                return (date == null) ? null : date.toString();
            case Types.TIME:
                Time time = rs.getTime(column);
                return (time == null) ? null : time.toString();
            case Types.TIMESTAMP:
                Timestamp ts = rs.getTimestamp(column);
                return (ts == null) ? null : ts.toString();
            default:
                return rs.getString(column);
        }
    }

    /**
     * Returns driver, url, user and password.
     */
    static String[] parseConnectParams(String params) {
        // Index 0 is the driver, 1 the URL, 2 the user, 3 the password.
        String[] result = new String[4];
        // The key=value form applies only when the text starts with a known key. For example,
        // "org.Driver;jdbc:x;a=b;u;p" contains '=' but is still read in the ';' form.
        if (params != null && params.indexOf('=') > 0
            && params.trim().toLowerCase().matches("^(driver|url|user|username|password)\\s*=.*")) {
            String[] items = params.split("\\|");
            for (int i = 0; i < items.length; i++) {
                int eq = items[i].indexOf('=');
                // Items without '=' and unknown keys are ignored.
                if (eq < 0) {
                    continue;
                }
                String key = items[i].substring(0, eq).trim().toLowerCase();
                String value = items[i].substring(eq + 1).trim();
                if (key.equals("driver")) {
                    result[0] = value;
                } else if (key.equals("url")) {
                    result[1] = value;
                } else if (key.equals("username") || key.equals("user")) {
                    result[2] = value;
                } else if (key.equals("password")) {
                    result[3] = value;
                }
            }
        } else if (params != null) {
            // The -1 limit keeps trailing empty tokens, so "d;url;user;" gives an empty password
            // rather than too few tokens.
            String[] tokens = params.split(";", -1);
            if (tokens.length >= 4) {
                result[0] = tokens[0];
                result[1] = tokens[1];
                // a URL may itself contain ';'
                for (int i = 2; i < tokens.length - 2; i++) {
                    result[1] += ";" + tokens[i];
                }
                result[2] = tokens[tokens.length - 2];
                result[3] = tokens[tokens.length - 1];
            }
        }
        // User and password may be missing; only driver and URL are required. Fewer than 4 ';'
        // tokens leave both null and end up here.
        if (result[0] == null || result[0].length() == 0 || result[1] == null
            || result[1].length() == 0) {
            throw new IllegalArgumentException("The connect parameters name no driver and URL;"
                + " expected driver=..|url=..|username=..|password=.. or driver;url;user;password");
        }
        return result;
    }

    private static Connection connect(String[] params) throws Exception {
        Class driverClass;
        try {
            // The driver is looked up with this class's loader first, then with the thread's
            // context loader.
            driverClass = Class.forName(params[0], true, DBTask.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            ClassLoader context = Thread.currentThread().getContextClassLoader();
            if (context == null) {
                throw e;
            }
            driverClass = Class.forName(params[0], true, context);
        }
        // The driver is instantiated and asked directly, so it does not have to be registered with
        // DriverManager.
        Driver driver = (Driver) driverClass.getDeclaredConstructor().newInstance();
        Properties props = new Properties();
        if (params[2] != null) {
            props.setProperty("user", params[2]);
        }
        if (params[3] != null) {
            props.setProperty("password", params[3]);
        }
        Connection con = driver.connect(params[1], props);
        // Per JDBC, Driver.connect returns null for a URL it does not handle.
        if (con == null) {
            throw new SQLException("The driver " + params[0] + " does not accept the URL "
                + params[1]);
        }
        return con;
    }

    private static List readSelectFile(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Documents with a DOCTYPE are rejected. A parser that does not know this feature makes
        // setFeature throw ParserConfigurationException.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root;
        try {
            root = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } finally {
            in.close();
        }
        // Tables are found at any depth, in document order. A table without a name attribute gets
        // "", which checkName rejects later.
        NodeList tableElements = root.getElementsByTagName("table");
        List tables = new ArrayList();
        for (int i = 0; i < tableElements.getLength(); i++) {
            Element table = (Element) tableElements.item(i);
            TableSelect select = new TableSelect(table.getAttribute("name"));
            NodeList wcs = table.getElementsByTagName("wc");
            for (int j = 0; j < wcs.getLength(); j++) {
                select.whereClauses.add(((Element) wcs.item(j)).getAttribute("text"));
            }
            tables.add(select);
        }
        return tables;
    }

    // ------------------------------------------------------------------ import

    private void importSelection(JarFile jar, Selection selection) throws Exception {
        String[] catalog = readCatalog(jar, selection.getJarEntryName(false));
        // readCatalog guarantees 1 + 2n tokens. For example, ["FILES", "filename", "2005",
        // "filecontent", "2004"] gives 2 columns.
        int columns = (catalog.length - 1) / 2;
        String table = checkName(catalog[0]);
        int[] types = new int[columns];
        // For the example above: INSERT INTO FILES (filename, filecontent) VALUES (?, ?).
        StringBuffer sql = new StringBuffer("INSERT INTO ").append(table).append(" (");
        StringBuffer marks = new StringBuffer();
        for (int i = 0; i < columns; i++) {
            sql.append(i > 0 ? ", " : "").append(checkName(catalog[1 + 2 * i]));
            marks.append(i > 0 ? ", ?" : "?");
            types[i] = Integer.parseInt(catalog[2 + 2 * i]);
        }
        sql.append(") VALUES (").append(marks).append(')');

        ZipEntry dataEntry = jar.getEntry(selection.getJarEntryName(true));
        if (dataEntry == null) {
            throw new IOException("The archive has no data file " + selection.getJarEntryName(true));
        }
        // The BufferedInputStream supplies the mark and reset support that hasMore needs.
        DataInputStream in = new DataInputStream(new BufferedInputStream(jar.getInputStream(dataEntry)));
        PreparedStatement ps = connection.prepareStatement(sql.toString());
        int rows = 0;
        try {
            // The end of the file may only fall between rows; an end inside a row raises
            // EOFException, which is reported below.
            while (hasMore(in)) {
                for (int i = 0; i < columns; i++) {
                    readValue(in, ps, i + 1, types[i]);
                }
                ps.addBatch();
                if (++rows % BATCH_SIZE == 0) {
                    ps.executeBatch();
                }
            }
            ps.executeBatch();
        } catch (EOFException e) {
            throw new IOException("The data file " + dataEntry.getName() + " ends inside a row");
        } finally {
            ps.close();
            in.close();
        }
        log("Imported " + rows + " rows into " + table);
    }

    /**
     * Returns the catalog as tokens: table, column count, then name and type per column.
     */
    private static String[] readCatalog(JarFile jar, String entryName) throws IOException {
        DataInputStream in = new DataInputStream(jar.getInputStream(jar.getEntry(entryName)));
        String[] tokens;
        try {
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            // Tokens are separated by single blanks, which is why names containing blanks are
            // never written to a catalog.
            tokens = new String(bytes, StandardCharsets.UTF_8).trim().split(" ");
        } finally {
            in.close();
        }
        // The token count must be 2 + 2n: "FILES 2 filename 2005 filecontent 2004" has 6 tokens.
        if (tokens.length < 2 || !tokens[1].matches("\\d+")
            || tokens.length != 2 + 2 * Integer.parseInt(tokens[1])) {
            throw new IOException("The catalog file " + entryName + " is ill-formed");
        }
        // The column count is dropped, leaving the table, then a name and a type per column.
        String[] result = new String[tokens.length - 1];
        result[0] = tokens[0];
        System.arraycopy(tokens, 2, result, 1, tokens.length - 2);
        return result;
    }

    /**
     * One byte is peeked and pushed back, so the caller reads the row from its start.
     */
    private static boolean hasMore(InputStream in) throws IOException {
        in.mark(1);
        boolean more = in.read() >= 0;
        in.reset();
        return more;
    }

    private static void readValue(DataInputStream in, PreparedStatement ps, int index, int type)
        throws IOException, SQLException {
        long length = in.readLong();
        // Any negative length means SQL NULL, not only -1.
        if (length < 0) {
            ps.setNull(index, type);
            return;
        }
        // Java arrays are indexed by int, so a longer value cannot be held.
        if (length > Integer.MAX_VALUE) {
            throw new IOException("Value of length " + length + " too large");
        }
        if (isBinary(type)) {
            byte[] value = new byte[(int) length];
            in.readFully(value);
            ps.setBytes(index, value);
            return;
        }
        char[] chars = new char[(int) length];
        for (int i = 0; i < chars.length; i++) {
            // readChar reads two bytes, big-endian, as the export wrote them.
            chars[i] = in.readChar();
        }
        String text = new String(chars);
        switch (type) {
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
                // All integer types go through setLong and are parsed from their decimal text.
                ps.setLong(index, Long.parseLong(text));
                break;
            case Types.DECIMAL:
            case Types.NUMERIC:
                ps.setBigDecimal(index, new BigDecimal(text));
                break;
            case Types.REAL:
            case Types.FLOAT:
            case Types.DOUBLE:
                ps.setDouble(index, Double.parseDouble(text));
                break;
            case Types.BIT:
            case Types.BOOLEAN:
                // Any text other than "true" (in any case) gives false.
                ps.setBoolean(index, Boolean.valueOf(text).booleanValue());
                break;
            case Types.DATE:
                // Date.valueOf expects the yyyy-mm-dd form that the export's Date.toString writes;
                // TIME and TIMESTAMP below match in the same way.
                ps.setDate(index, Date.valueOf(text));
                break;
            case Types.TIME:
                ps.setTime(index, Time.valueOf(text));
                break;
            case Types.TIMESTAMP:
                ps.setTimestamp(index, Timestamp.valueOf(text));
                break;
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
            case Types.CLOB:
            case Types.NCLOB:
                ps.setString(index, text);
                break;
            default:
                // Other types are handed over as text, and the driver converts them to the given
                // type.
                ps.setObject(index, text, type);
        }
    }

    private void deleteContent(JarFile jar, List selectEntries, boolean hasSelections)
        throws Exception {
        // This fails only when there are catalogs but no select file. Select files without
        // catalogs are still used for deleting.
        if (selectEntries.isEmpty() && hasSelections) {
            throw new IOException("The archive " + jar.getName()
                + " has no select file, so its content cannot be deleted");
        }
        // select.xml holds the first selections, select_<id>.xml the later ones
        String[] names = (String[]) selectEntries.toArray(new String[selectEntries.size()]);
        // select.xml counts as id -1 and so comes first, followed by the numbered files in numeric
        // order.
        Arrays.sort(names, (a, b) -> Integer.compare(selectFileId(a), selectFileId(b)));
        List tables = new ArrayList();
        for (int i = 0; i < names.length; i++) {
            tables.addAll(readSelectFile(jar.getInputStream(jar.getEntry(names[i]))));
        }
        Statement st = connection.createStatement();
        try {
            // Deletion runs in the reverse of the order in which the import inserts.
            for (int i = tables.size() - 1; i >= 0; i--) {
                TableSelect table = (TableSelect) tables.get(i);
                int rows = st.executeUpdate("DELETE FROM " + checkName(table.name) + table.where());
                log("Deleted " + rows + " rows from " + table.name);
            }
        } finally {
            st.close();
        }
    }

    private static int selectFileId(String entryName) {
        // For "select_12.xml", substring(7, 9) gives "12".
        return entryName.equals(SELECT_ENTRY) ? -1
            : Integer.parseInt(entryName.substring("select_".length(), entryName.length() - 4));
    }

    // ------------------------------------------------------------------ helpers

    private static void insertSorted(List selections, Selection selection) {
        // The search walks back from the end and stops at the first id that is not larger, so
        // equal ids keep their archive order.
        int pos = selections.size();
        while (pos > 0 && compareIds(((Selection) selections.get(pos - 1)).getId(),
            selection.getId()) > 0) {
            pos--;
        }
        selections.add(pos, selection);
    }

    /** Compares two digit strings as numbers. */
    private static int compareIds(String a, String b) {
        // This holds for ids without leading zeros, as the export writes them: "9" sorts before
        // "10" because it is shorter.
        return (a.length() != b.length()) ? a.length() - b.length() : a.compareTo(b);
    }

    private static boolean isBinary(int type) {
        return type == Types.BINARY || type == Types.VARBINARY || type == Types.LONGVARBINARY
            || type == Types.BLOB;
    }

    /**
     * Table and column names go into the SQL text, so only plain (optionally schema-qualified)
     * names are taken.
     */
    private static String checkName(String name) throws SQLException {
        if (name == null || !NAME.matcher(name).matches()) {
            throw new SQLException("Not a plain table or column name: \"" + name + "\"");
        }
        return name;
    }

    private static void check(boolean ok, String message, Vector errorTexts) throws IOException {
        if (!ok) {
            // For example, "Cannot write X: [first error, second error]", using the Vector's
            // toString.
            throw new IOException(message + (errorTexts.isEmpty() ? "" : ": " + errorTexts));
        }
    }

    private void log(String message) {
        if (logging) {
            Logger.getLogger().info(message);
        }
    }

    /** One table element of a select file. */
    private static final class TableSelect {

        final String name;

        final List whereClauses = new ArrayList();

        TableSelect(String name) {
            this.name = name;
        }

        /** Returns "" or " WHERE (wc1) OR (wc2) ...". */
        String where() {
            // For example, the clauses "ID > 10" and "NAME = 'x'" give " WHERE (ID > 10) OR (NAME
            // = 'x')". The parentheses keep each clause's own AND and OR together.
            StringBuffer where = new StringBuffer();
            for (int i = 0; i < whereClauses.size(); i++) {
                where.append(i == 0 ? " WHERE (" : " OR (").append(whereClauses.get(i)).append(')');
            }
            return where.toString();
        }
    }
}
