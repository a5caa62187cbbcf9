package com.sap.sdm.serverext.servertype.fs.cpo;

import java.util.Iterator;

/**
 * Interface containing the methods to be implemented by the config objects of the class 
 * that represents the CPO FS Java file sets.
 * 
 */
public interface CPOFSJavaFileSetsIF {
  /**
   * Method returning the iterator for the file set objects.
   * 
   * @return The iterator for the file set objects. The iterator objects implement the CPOFSJavaFileSetIF 
   * interface.
   */
  public Iterator getFileSets();
  
  /**
   * Method called to check the completeness of the object.
   * 
   * @return <CODE>true</CODE> if the object is complete - it contains all the needed values, otherwise 
   * <CODE>false</CODE>.
   */
  public boolean isConfigObjectComplete();
  
  /**
   * Method used to get the version of the configuration descriptor that is used.
   * 
   * @return The version of the configuration descriptor that is used.
   */
  public String getDescriptorVersion();
} // end of interface
