package com.sap.sdm.serverext.swtype.j2ee;

/*
 * Interface SPOJ2eeStorageIF: standard deployment descriptor
 * storage element.
 *
 */
public interface SPOJ2eeStorageIF {
  /**
   * Never null on an object that was constructed successfully.
   */
  public SPOJ2eeStorageRdbIF getRdbStorageProperties();
} // end SPOJ2eeStorageIF
