package com.sap.sdm.serverext.swtype.j2ee;

/*
 * Interface SPOJ2eeStorageRdbFieldColumnMapIF: XML element
 * rdb-field-column-map
 *
 */
public interface SPOJ2eeStorageRdbFieldColumnMapIF {
  public java.lang.String getFieldName();
  public java.lang.String getTableName();
  public java.lang.String getColumnName();
  public java.lang.String getKey();
  // Possible values for "key"
  public final static String KEYVALUEPRIMARYKEY = "prim";
  public final static String KEYVALUEFOREIGNKEY = "foreign";
  public final static String KEYVALUENOTAKEY = "none";
} // end SPOJ2eeStorageRdbFieldColumnMapIF
