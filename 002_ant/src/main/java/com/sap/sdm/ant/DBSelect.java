package com.sap.sdm.ant;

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
}
