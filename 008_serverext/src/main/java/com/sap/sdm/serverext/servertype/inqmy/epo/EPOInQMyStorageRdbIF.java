package com.sap.sdm.serverext.servertype.inqmy.epo;

/**
 * A <CODE>Resource Reference</CODE> element in the backing storage
 * used by an <CODE>J2EE component</CODE>, pointing to a database.
 *
 */
public interface EPOInQMyStorageRdbIF {

  /**
   * Returns a <CODE>DB Pool Name</CODE> for the Resource Reference in the backing storage
   * for the J2EE Component.
   *
   * @return <CODE>String</CODE> representing a <CODE>DB Pool Name</CODE> for the Resource Reference.
   */
  public String getDbPoolName();

}
