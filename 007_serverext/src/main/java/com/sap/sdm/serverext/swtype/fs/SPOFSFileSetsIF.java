package com.sap.sdm.serverext.swtype.fs;

import java.util.Iterator;

/**
 * SPOFSFileSetsIF describes the structure of the data which belongs to a 
 * fs software type component.
 */
public interface SPOFSFileSetsIF  {
  /**
   * Returns display name of this component.
   * @return  display name
   */
  public String getDisplayName();
  /**
   * Returns the fileset elements of this component.
   *
   * @return  iterator over the filesets
   */
  public Iterator getFileSets();
  /**
   * Returns the deployment descriptor version.
   *
   * @return  descriptor version for this component
   */
  public String getDescriptorVersion();
}
