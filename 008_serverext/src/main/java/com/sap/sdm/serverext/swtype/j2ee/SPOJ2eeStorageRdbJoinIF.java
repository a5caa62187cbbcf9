package com.sap.sdm.serverext.swtype.j2ee;

/**
  Interface that provides access to information contained in SPOJ2eeStorageRdbJoinIF instances.

  @see SPOJ2eeStorageRdbJoin
  @see SPOJ2eeStorageRdb
  @see SPOJ2EESWType
*/
public interface SPOJ2eeStorageRdbJoinIF {
/**
  This method retrieves the table name of the master of the join relationship.

  @return  The table name of the master table.
*/
  public String getFirstTableName();

/**
  This method retrieves the field name of the master of the join relationship.

  @return  The field name of the master table.
*/
  public String getFirstColumnName();

/**
  This method retrieves the table name of the slave of the join relationship.

  @return  The table name of the slave table.
*/
  public String getSecondTableName();

/**
  This method retrieves the column name of the slave join column.

  @return  The column name of the slave join column name.
*/
  public String getSecondColumnName();
}
