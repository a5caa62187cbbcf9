/*
 * Stand-in for the outside database content library (dbaccess API): the export behind DBTaskIF.
 * It hands on to com.sap.sdm.util.dbaccess.DBTask (015_dbaccess), which writes the archive content
 * that it imports (see DBTask's description), into the archive being built by a JarSLIF of
 * JarSLFactory.
 */
package com.sap.sl.util.dbaccess.api;

import com.sap.sdm.util.dbaccess.DBTask;
import com.sap.sdm.util.jarsl.JarSL;
import com.sap.sl.util.jarsl.api.JarSLIF;

final class DBExportTask implements DBTaskIF {

    private final String[] connectParams;

    private String tempdir = null;

    DBExportTask(String driver, String url, String user, String password) {
        this.connectParams = new String[] { driver, url, user, password };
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
        return DBTask.performExport(selectfile, (JarSL) jarsl, connectParams, tempdir);
    }
}
