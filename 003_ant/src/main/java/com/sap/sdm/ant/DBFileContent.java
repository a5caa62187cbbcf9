package com.sap.sdm.ant;

import java.util.Vector;

import org.apache.tools.ant.types.FileSet;

/**
 * Pairs a table name with the filesets whose files hold that table's data.
 */
public class DBFileContent {

    private String tablename = null;
    /**
     * Raw Vector of FileSet objects, appended to in the order the nested elements arrive.
     */
    private Vector tfilelist = new Vector();

    /**
     * the name of the DB table where the files data should be stored
     *
     * @param tablename the table name
     */
    public void setTableName(String tablename) {
	this.tablename = tablename;
    }

    /**
     * return the table name
     *
     * @return the table name
     */
    String getTableName() {
	return tablename;
    }

    /**
     * method to add filesets
     *
     * @param fileset the fileset/s in where the files for the set name of
     * tables are specified
     */
    public void addFileset(FileSet fileset) {
	tfilelist.addElement(fileset);
    }

    /**
     * return the FileSets
     *
     * @return the FileSet/s the files for the set name of tables
     */
    Vector getTFilelist() {
	// Returns the live list, not a copy, so callers that change it change this object.
	return tfilelist;
    }

    /**
     * set the FileSets
     *
     * @param fileset the FileSet/s the files for the set name of tables
     */
    void setTFilelist(Vector fileset) {
	// Replaces the list wholesale; a null argument here would leave addFileset failing later.
	tfilelist = fileset;
    }
}
