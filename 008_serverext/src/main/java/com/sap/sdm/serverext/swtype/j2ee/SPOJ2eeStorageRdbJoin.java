package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.xml.XMLException;

/**
  SDM SPOJ2eeStorageRdbJoin class implements the SPOJ2eeStorageRdbJoinIF interface.

  @see SPOJ2eeStorageRdb
  @see SPOJ2eeStorageRdbIF
  @see SPOJ2EESWType

*/
class SPOJ2eeStorageRdbJoin implements SPOJ2eeStorageRdbJoinIF {
/** Holds the entity side of the join relationship. */
  private String firstTableName = null;
/** Holds the field in the entity table */
  private String firstColumnName = null;
/** Holds the name of the second table in the join relationship. */
  private String secondTableName = null;
/** Holds the field name in the slave table. */
  private String secondColumnName = null;
/** Holds the constant of the XML element name. */
  public static final String XMLNAME = "rdb-join";
/** Holds the name of the attribute holding the column of the master of the join relationship. */
  private static final String ATTRIBUTECOLUMN1 = "column1";
/** Holds the name of the attribute holding the column of the slave of the join relationship. */
  private static final String ATTRIBUTECOLUMN2 = "column2";
/** Holds the name of the attribute holding the table of the master of the join relationship. */
  private static final String ATTRIBUTETABLE1 = "table1";
/** Holds the name of the attribute holding the table of the slave of the join relationship. */
  private static final String ATTRIBUTETABLE2 = "table2";

/**
  This constructor constructs an instance of this class out of a XML element of type
  SPOJ2eeStorageRdbJoin.XMLNAME.

  @param deploymentDescriptor  the deployment descriptor containing a description of the rdb-join.

  @exception  BadInputParamException  if the deployment descriptors is invalid.
*/
  public SPOJ2eeStorageRdbJoin(XMLElementDecoratorSubst deploymentDescriptor)
    throws BadInputParamException {
    // The element name is checked first so that the error reports the wrong element rather than an
    // attribute problem.
    if (! deploymentDescriptor.getName().equals(XMLNAME)) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
        + "Expected XML element " + XMLNAME + ", detected XML element "
        + deploymentDescriptor.getName() + " (error ID: SPOJ2eeStorageRdbJoin."
        + "SPOJ2eeStorageRdbJoin(XMLElementDecoratorSubst).0001)");
    }
    // An rdb-join carries its data only in attributes; any subelement at all makes the descriptor
    // invalid.
    if (deploymentDescriptor.getSubElements().hasNext()) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
        + "Unexpected subelements of " + XMLNAME + " detected. "
        + "(error ID: SPOJ2eeStorageRdbJoin.SPOJ2eeStorageRdbJoin"
        + "(XMLElementDecoratorSubst).0002)");
    }
    // The four attributes are read in one block, so a failure on any of them aborts construction
    // with error 0003.
    try {
      firstTableName = deploymentDescriptor.getAttrString(ATTRIBUTETABLE1);
      secondTableName = deploymentDescriptor.getAttrString(ATTRIBUTETABLE2);
      firstColumnName = deploymentDescriptor.getAttrString(ATTRIBUTECOLUMN1);
      secondColumnName = deploymentDescriptor.getAttrString(ATTRIBUTECOLUMN2);
    }
    catch (XMLException e) {
      // The message of the XMLException is kept in the new message, so the attribute that failed
      // stays visible.
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Element "
        + XMLNAME + ": Can't read the attributes: " + e.getMessage() +
        " (error ID: SPOJ2eeStorageRdbJoin.SPOJ2eeStorageRdbJoin(XMLElementDecoratorSubst).0003)");
    }
  }

  /**
   * The first table and column form the master side of the join, as table1 and column1 in the XML.
   */
  public String getFirstTableName() {
    return firstTableName;
  }

  public String getFirstColumnName() {
    return firstColumnName;
  }

  /**
   * The second table and column form the slave side of the join, as table2 and column2 in the XML.
   */
  public String getSecondTableName() {
    return secondTableName;
  }

  public String getSecondColumnName() {
    return secondColumnName;
  }
}
