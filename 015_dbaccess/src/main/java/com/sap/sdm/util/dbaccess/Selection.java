package com.sap.sdm.util.dbaccess;

/**
 * One selection of database content in an archive: the rows of one table, stored in a pair of
 * archive entries, a catalog file and a data file (their format is described in {@link DBTask}).
 * The id orders the selections of an archive; they are imported in ascending id order.
 */
public class Selection {

    private static final String PREFIX = "dbcontent_";

    private static final String CATALOG_SUFFIX = ".cat";

    private static final String DATA_SUFFIX = ".dat";

    private final String id;

    private final String tableName;

    /**
     * @param id a number, unique within the archive
     * @param tableName the table the rows belong to
     */
    public Selection(String id, String tableName) {
        this.id = id;
        this.tableName = tableName;
    }

    /**
     * Returns the name of the archive entry (at the archive's root) that holds the data file
     * (true) or the catalog file (false) of this selection: dbcontent_&lt;id&gt;_&lt;table&gt;.dat
     * or .cat.
     */
    public String getJarEntryName(boolean data) {
        return PREFIX + id + "_" + tableName + (data ? DATA_SUFFIX : CATALOG_SUFFIX);
    }

    String getId() {
        return id;
    }

    String getTableName() {
        return tableName;
    }

    /**
     * Returns the selection whose catalog file has the given entry name, or null if the name is no
     * catalog entry name.
     */
    static Selection fromCatalogEntryName(String entryName) {
        if (!entryName.startsWith(PREFIX) || !entryName.endsWith(CATALOG_SUFFIX)) {
            return null;
        }
        // The prefix ends with '_' and the suffix starts with '.', so they cannot overlap and the
        // end index is never below the start index.
        String rest = entryName.substring(PREFIX.length(),
            entryName.length() - CATALOG_SUFFIX.length());
        // The first underscore ends the id, so table names may contain underscores but ids cannot.
        // For example, dbcontent_12_MY_TABLE.cat gives id 12 and table MY_TABLE.
        int sep = rest.indexOf('_');
        // Reject a name with no underscore (-1), an empty id (0), or an empty table name
        // (underscore last).
        if (sep <= 0 || sep == rest.length() - 1) {
            return null;
        }
        // The id must be all digits, since ids order the selections on import.
        for (int i = 0; i < sep; i++) {
            if (!Character.isDigit(rest.charAt(i))) {
                return null;
            }
        }
        return new Selection(rest.substring(0, sep), rest.substring(sep + 1));
    }
}
