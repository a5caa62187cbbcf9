package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.DBSelectIF;
import com.sap.sdm.ant.api.JarSAPException;
import com.sap.sl.util.dbaccess.api.DBAccessFactory;
import com.sap.sl.util.dbaccess.api.DBTaskIF;
import com.sap.sl.util.jarsl.api.JarSLIF;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * internal implementation of database select definitions
 * @see com.sap.sdm.ant.api.DBSelectIF
 */
class DBSelectImpl implements DBSelectIF {

    /*
     * data members
     */

    private String   selectfile    = null;    // name of file containing database select statements
    /**
     * Only one of selectfile and selectfiles may be set; createDatafile rejects the case where
     * both are set.
     */
    private String[] selectfiles   = null;    // array containing names of files containing database select statements
    private String   connectparams = null;    // string containing all parameters required to connect to database
    private String   tempdir       = null;    // directory where temporary files will be stored



    /*
     * public methods implementing DBSelectIF
     */

    /**
     * @see com.sap.sdm.ant.api.DBSelectIF
     */
    public void setSelectfile (String selectfile) {
        this.selectfile = selectfile;
    }

    /**
     * @see com.sap.sdm.ant.api.DBSelectIF
     */
    public void setSelectfiles (String [] files) {
        this.selectfiles = files;
    }

    /**
     * @see com.sap.sdm.ant.api.DBSelectIF
     */
    public void setConnectParams (String params) {
        this.connectparams = params;
    }

    /**
     * @see com.sap.sdm.ant.api.DBSelectIF
     */
    public void setTempdir (String dir) {
        this.tempdir = dir;
    }

    /*
     * general access methods
     */

    /**
     * return name of select file.
     * @return  name of selectfile
     */
    String getSelectfile() {   return selectfile;   }

    /**
     * return array containing the names of all selectfiles.
     * @return  array containing the names of all selectfiles
     */
    String[] getSelectfiles() { return selectfiles; }

    /**
     * return parameters for JDBC connect.
     * @return  parameters for JDBC connect
     */
    String getConnectParams()  {   return connectparams;   }

    /**
     * return temporary directory.
     * @return  temporary directory
     */
    String getTempdir()  {   return tempdir;   }

    /*
     * internal utility methods
     */

     /**
      * create data file(s) from selectfiles
     * @param jarsl an SL Utilities JAR interface
     * @return true, if a datafile has been created, false otherwise
     */
    boolean createDatafile( JarSLIF jarsl ) throws Exception
    {
        // no datafile to create?
        if ((selectfile == null && selectfiles == null) || connectparams == null ) { return false; }

        // Any part missing from the connect string keeps the value "dummy" and is still passed on
        // to the database task.
        String driver = "dummy";
        String url = "dummy";
        String user = "dummy";
        String pass = "dummy";
        // The expected form is driver;url;user;password. The URL may itself contain semicolons.
        StringTokenizer st = new StringTokenizer( connectparams, ";" );
        int numberoftokens = st.countTokens();

        // Running out of tokens ends parsing early without an error, so a short string keeps
        // defaults for the parts not reached.
        try {
            driver = st.nextToken();
            // For example, "d;u1;u2;usr;pw" has 5 tokens. The loop runs once for i=4, which gives
            // url "u1;u2", user "usr" and password "pw".
            url = st.nextToken();
            // tokens beyond the fourth belong to the URL
            for ( int i=4; i<numberoftokens; i++ )
                url += ";" + st.nextToken();
            user = st.nextToken();
            pass = st.nextToken();
        }
        catch ( NoSuchElementException e ) {}

        // The task is created only after the early return, so it is never built when there is
        // nothing to export.
        DBTaskIF dbtask = DBAccessFactory.getInstance().createDBTask( driver, url, user, pass );
        dbtask.setTempdir( tempdir );

        // Both null was already handled by the early return, so this else branch is reached only
        // when both are set.
        if (selectfile == null && selectfiles != null)
            dbtask.dbExport(selectfiles, jarsl);
        else if (selectfile != null && selectfiles == null)
            dbtask.dbExport(selectfile, jarsl);
        else
            throw new JarSAPException ("It is not allowed to specify a single select file together with an array of select files.");

        // True means an export ran, not that it produced any rows.
        return true;
    }

}
