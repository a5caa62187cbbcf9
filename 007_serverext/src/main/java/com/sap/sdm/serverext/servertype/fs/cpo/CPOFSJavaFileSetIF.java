package com.sap.sdm.serverext.servertype.fs.cpo;

import java.util.Iterator;

/**
 * Interface containing the methods to be implemented by the config objects of the class 
 * that represents a CPO FS Java file set.
 * 
 */
public interface CPOFSJavaFileSetIF {  
  /**
   * Method called to check the completeness of the object.
   * 
   * @return <CODE>true</CODE> if the object is complete - it contains all the needed values, otherwise 
   * <CODE>false</CODE>.
   */
  public boolean isFileSetComplete();
  
  /**
   * Method called to get the deployment directory of the file set.
   * 
   * @return The deployment directory of the file set.
   */
  public String getDeploymentDir();
  
  /**
   * Method called to set the deployment directory of the file set.
   * 
   * @param deploymentDirValue The deployment directory of the file set, substituted already 
   * with the deployment parameters and their values.
   */
  public void setDeploymentDir(String deploymentDirValue);
  
  /**
   * Method called to get the default deployment directory of the file set.
   * 
   * @return The default deployment directory of the file set.
   */
  public String getDefaultDeploymentDir();
  
  /**
   * Method called to set the default deployment directory of the file set.
   * 
   * @param defaultDeploymentDirValue The default deployment directory of the file set, substituted already 
   * with the deployment parameters and their values.
   */
  public void setDefaultDeploymentDir(String defaultDeploymentDirValue);
  
  /**
   * Method called to find if the 'use default deployment directory' flag is set for the file set.
   * 
   * @return If true, the default deployment directory is used.
   */
  public boolean getUseDefault();
  
  /**
   * Method called to set the 'use default deployment directory' flag for the file set.
   * 
   * @param useDefaultValue As the 'use default deployment directory' is set for the file set.
   */
  public void setUseDefault(boolean useDefaultValue);
  
  /**
   * Method called to get the value of the 'create technical id' flag.
   * 
   * @return True if the 'create technical id' flag is set.
   */
  public boolean getCreateTechnicalID(); 
  
  /**
   * Method called to get the value of the 'save on update' flag.
   * 
   * @return True if the 'save on update' flag is set.
   */
  public boolean isSavedOnUpdate();
  
  /**
   * Method called to get the value of the 'file set id' attribute.
   * 
   * @return Id of the file set.
   */
  public String getFileSetID();
  
  /**
   * Method called to iterate through the files of the file set.
   * 
   * @return Iterator for the files, whose elements contain the String objects of
   * the paths of the files that should be part of the given file set.
   */
  public Iterator getFiles();
} // end of interface
