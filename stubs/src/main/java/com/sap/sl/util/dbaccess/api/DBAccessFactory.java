/*
 * Stand-in for the outside database content library (dbaccess API): creates the export tasks and
 * the deployment descriptors of database content archives. Written from its caller in this tree
 * (the jarsap Ant task's dbselect).
 */
package com.sap.sl.util.dbaccess.api;

public abstract class DBAccessFactory {

    private static final DBAccessFactory INSTANCE = new DBAccessFactory() {
    };

    public static DBAccessFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param driver the JDBC driver class
     * @param url the JDBC URL
     */
    public DBTaskIF createDBTask(String driver, String url, String user, String password) {
        return new DBExportTask(driver, url, user, password);
    }

    /**
     * @param dir the directory the descriptor is written to
     * @param ddfile the descriptor's path (in dir)
     */
    public DeploymentDescriptorIF createDeploymentDescriptor(final String dir,
                                                             final String ddfile) {
        return new DeploymentDescriptorIF() {
            public void create() throws java.io.IOException {
                new java.io.File(dir).mkdirs();
                java.io.Writer out = new java.io.OutputStreamWriter(
                    new java.io.FileOutputStream(ddfile), "UTF-8");
                try {
                    out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SDA>\n"
                        + "  <SoftwareType>DBSC</SoftwareType>\n</SDA>\n");
                } finally {
                    out.close();
                }
            }
        };
    }
}
