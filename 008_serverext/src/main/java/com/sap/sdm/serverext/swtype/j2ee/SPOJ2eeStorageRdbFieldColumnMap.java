/*
 * Parses one rdb-field-column-map element, which must have no child elements, into four string
 * attributes: field, table, column and key. All four are read with getAttrString, and key must
 * equal one of the three values declared on SPOJ2eeStorageRdbFieldColumnMapIF. Any read failure or
 * unknown key value aborts construction with BadInputParamException, so a constructed object
 * always holds a key of prim, foreign or none.
 */
package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.xml.XMLException;

/*
 * Class SPOJ2eeStorageRdbFieldColumnMap:
 *
 * Maps a container-managed field to the rdb table.
 * The element rdb-field-column-map is empty and has the attributes
 * field, table, column and key.
 */
class SPOJ2eeStorageRdbFieldColumnMap implements 
  SPOJ2eeStorageRdbFieldColumnMapIF {

  private String fieldName = null;
  private String tableName = null;
  private String columnName = null;
  /**
   * Compared with case-sensitive equals, so Prim or PRIM is rejected.
   */
  private String key = null;    // Valid: foreign, prim, none.

  public static final String XMLNAME = "rdb-field-column-map";

  // Attribute values are read without variable substitution.
  private static final String ATTRIBUTEFIELD = "field";
  private static final String ATTRIBUTETABLE = "table";
  private static final String ATTRIBUTECOLUMN = "column";
  private static final String ATTRIBUTEKEY = "key";

  //
  // Constructor
  //
  public SPOJ2eeStorageRdbFieldColumnMap(XMLElementDecoratorSubst dd)
    throws BadInputParamException {
    // Check if the top-level element is ok.
    if (!dd.getName().equals(XMLNAME))
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected XML element "
          + XMLNAME
          + ", detected XML element "
          + dd.getName()
          + " (error ID: SPOJ2eeStorageRdbFieldColumnMap."
          + "SPOJ2eeStorageRdbFieldColumnMap(XMLElementDecoratorSubst).0001)"
          );

    // There are no further subelements allowed ...
    if (dd.getSubElements().hasNext())
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Unexpected subelements of "
          + XMLNAME
          + " detected. "
          + "(error ID: SPOJ2eeStorageRdbFieldColumnMap."
          + "SPOJ2eeStorageRdbFieldColumnMap(XMLElementDecoratorSubst).0002)"
          );

    // Parse the attributes:
    // They are all required
    try {
        // Attributes are read in this order; if one read fails, the XMLException ends the
        // constructor at that point, so no half-filled object is returned.
        fieldName = dd.getAttrString(ATTRIBUTEFIELD);
        tableName = dd.getAttrString(ATTRIBUTETABLE);
        columnName = dd.getAttrString(ATTRIBUTECOLUMN);
        key = dd.getAttrString(ATTRIBUTEKEY);
        // The KEYVALUE constants come from the implemented interface; for example key="prim"
        // passes, while key="primary" reaches the throw.
        if ( ! key.equals(KEYVALUEFOREIGNKEY)
          && ! key.equals(KEYVALUENOTAKEY)
          && ! key.equals(KEYVALUEPRIMARYKEY) ) {
          // The rejected value is quoted as read in the message.
          throw new BadInputParamException(
               "Error parsing the SDA deployment descriptor: "
               + "Element "
               + XMLNAME
               + ", attribute "
               + ATTRIBUTEKEY
               + ": "
               + "Can't interpret the value "
               + key
               + " (error ID: SPOJ2eeStorageRdbFieldColumnMap."
               + "SPOJ2eeStorageRdbFieldColumnMap(XMLElementDecoratorSubst).0003)"
               );
        }
        return;
    }
    catch (XMLException e) {
        // An XMLException from any of the four reads is rewrapped, keeping its message, under
        // error ID 0004.
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
            + "Element "
            + XMLNAME + ": "
            + "Can't read the attributes: "
            + e.getMessage()
            + " (error ID: SPOJ2eeStorageRdbFieldColumnMap."
            + "SPOJ2eeStorageRdbFieldColumnMap(XMLElementDecoratorSubst).0004)"
            );
    }
  } // end constructor

  //
  // implement methods of the interface
  //
  public String getFieldName() {
      // Values are returned exactly as they were read from the attributes.
      return fieldName;
  }

  public String getTableName() {
      return tableName;
  }

  public String getColumnName() {
      return columnName;
  }

  public String getKey() {
      return key;
  }

} // end SPOJ2eeStorageRdbFieldColumnMap
