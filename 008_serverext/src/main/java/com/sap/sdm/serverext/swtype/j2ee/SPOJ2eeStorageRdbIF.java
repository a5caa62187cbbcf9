package com.sap.sdm.serverext.swtype.j2ee;

import java.util.Iterator;

/**
  Interface that provides access to information contained in SPOJ2eeStorageRdbIF instances.

  @see SPOJ2eeStorageRdb
  @see SPOJ2EESWType
*/
public interface SPOJ2eeStorageRdbIF {
/**
  This method retrieves the table name of the SPOJ2eeStorageRdb instances.

  @return  The table name of the SPOJ2eeStorageRdb instances.
*/
  public String getTableName();

/**
  This method retrieves the field-colum maps of the SPOJ2eeStorageRdb instances.

  @return  An iterator over the field-column maps.
*/
  public Iterator getFieldColumnMaps();

/**
  This method retrieves the finder descriptors of the SPOJ2eeStorageRdb instances.

  @return  An iterator over the finder descriptors.
*/
  public Iterator getFinderDescriptors();

  /**
   * Returns an iterator over the joins of the SPOJ2eeStorageRdb instances.
   */
  public Iterator getJoins();

  /**
   * Returns the database pool name of the SPOJ2eeStorageRdb instances.
   */
  public String getDbPoolName();
}
