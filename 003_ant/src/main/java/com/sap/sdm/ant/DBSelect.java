package com.sap.sdm.ant;

import com.sap.sdm.util.dbaccess.DBTask;
import com.sap.sdm.util.jarsl.JarSL;

import java.io.File;

/**
 * Settings for exporting a select result into a jar; the work itself is left to DBTask.
 */
public class DBSelect {

    private String selectfile = null;
    private String connectparams = null;
    private String tempdir = null;

    /**
     * the name of the file which contains the SQL select statement
     *
     * @param selectfile the filename
     */
    public void setSelectfile(String selectfile) {
	this.selectfile = selectfile;
    }

    /**
     * the connect params for executing the select statement
     *
     * @param connectparams the connect params (format see DBTASK)
     */
    public void setConnectParams(String connectparams) {
	this.connectparams = connectparams;
    }

    /**
     * main temp dir for storing the filtered sets
     *
     * @param tempdir the temp directory
     */
    public void setTempdir(String tempdir) {
	this.tempdir = tempdir;
    }

    /**
     * return the select file
     *
     * @return the select file name
     */
    String getSelectfile() {
	return selectfile;
    }

    /**
     * return the connectparams
     *
     * @return the connectparams of the select statement
     */
    String getConnectParams() {
	return connectparams;
    }

    /**
     * return the temp dir
     *
     * @return the main temp dir
     */
    String getTempdir() {
	return tempdir;
    }

    /**
     * create the data file, the catalog file and copy the columns to an
     * database.xml file if there is a db table in the jar
     *
     * @param jarsl object to create the jar, will be referred to and reused
     * @return true means success
     * @throws Exception if DBTask throws
     */
    boolean createDatafile(JarSL jarsl) throws Exception {

	// Failure is reported through the return value; only an exception raised by DBTask escapes.
	boolean rc = true;

	// Both the select file and the connect parameters are required; if either is null the method
	// returns false without contacting the database.
	if (selectfile != null && connectparams != null) {

	    // An unreadable or missing select file also yields false before any export is tried. A
	    // null tempdir is still passed on.
	    if ((new File(selectfile)).canRead()) {

		rc = DBTask.performExport(selectfile, jarsl, connectparams, tempdir);

	    } else {
		rc = false;
	    }

	} else {
	    rc = false;
	}
	return rc;
    }
}
