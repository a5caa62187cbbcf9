/*
 * Stand-in for the outside database content library (dbaccess API): exports table rows into an
 * archive being built.
 */
package com.sap.sl.util.dbaccess.api;

import com.sap.sl.util.jarsl.api.JarSLIF;

public interface DBTaskIF {

    /**
     * The directory below which (in tempdbtask/) the exported files are written; null for the
     * archive's directory.
     */
    void setTempdir(String tempdir);

    /**
     * Runs the selections of the select file and puts their files into the archive.
     *
     * @return false if the select file selects no table
     */
    boolean dbExport(String selectfile, JarSLIF jarsl) throws Exception;

    /**
     * Exports each select file in turn.
     *
     * @return false if no select file selects a table
     */
    boolean dbExport(String[] selectfiles, JarSLIF jarsl) throws Exception;
}
