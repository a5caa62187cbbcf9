package com.sap.sdm.ant;

import com.sap.sdm.util.dbaccess.DBTask;
import com.sap.sdm.util.jarsl.JarSL;

import java.io.File;
import java.util.Vector;

import org.apache.tools.ant.types.FileSet;

public class DBSelect {
  /**
   * Filesets in the order they were added.
   */
  private Vector selectfilesets = new Vector();
  private String selectfile = null;
  private String connectparams = null;
  private String tempdir = null;
  
  public void addSelectFileset(FileSet val) {
    selectfilesets.addElement(val);
  }

  public void setSelectfile(String val) {
    selectfile = val;
  }

  public void setConnectParams(String val){
    connectparams = val;
  }
  
  public void setTempdir(String val){
    tempdir = val;
  }
  
  String getSelectfile(){
    return selectfile;
  }
  
  String getConnectParams(){
    return connectparams;
  }
  
  String getTempdir(){
    return tempdir;
  }
  
  FileSet[] getSelectFilesets(){
    // Copies into a new array, so callers cannot change the stored list through the result; empty
    // when no fileset was added.
    return (FileSet[]) selectfilesets.toArray(new FileSet[0]);
  }

  /**
   * create the data file and the catalog file of each table of the select
   * file and put them, with the select file, into the jar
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
