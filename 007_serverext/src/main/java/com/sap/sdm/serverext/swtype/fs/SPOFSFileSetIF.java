package com.sap.sdm.serverext.swtype.fs;

import java.util.Iterator;

/**
 * SPOFSFileSetIF describes the structure of the data which belongs to a fileset from the
 * deployment descriptor for software type fs.
 */
public interface SPOFSFileSetIF  {
  /**
   * Returns display name of this fileset.
   * @return  display name
   */
  public String getDisplayName();
  /**
   * Returns description of this fileset.
   * @return description
   */
  public String getDescription();
  /**
   * Returns the name of the default deployment directory for this fileset.
   * @return default deployment directory
   */
  public String getDefaultDeploymentDir();
  /**
   * Returns use-default attribute for this fileset.
   * @return boolean value
   */
  public boolean getUseDefault();
  /**
   * Returns the value of the boolean flag determining if a technical
   * ID is created for this fileset.
   *
   * @return  the boolean flag
   */
  public boolean getCreateTechnicalID();
  /**
   * Returns the value of the attribute 'id' - i.e. the id of this fileset.
   *
   * @return the value of the attribute 'id'
   */
  public String getFileSetID();
  /**
   * Returns the value of the boolean flag saveOnUpdate.
   *
   * @return the boolean flag
   */
  public boolean isSavedOnUpdate();

  /**
   * Returns the list (with files out of this fileset)
   *
   * @return list of files.
   */
  public Iterator getFiles();
}
