package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

import java.util.Iterator;
import java.util.Vector;

/*
 * Class SPOJ2eeStorageRdb:
 *
 * rdb-storage element; its subelements are read in this order:
 * rdb-table, rdb-field-column-map (one or more), rdb-finder-descriptor*,
 * rdb-join*, rdb-db-pool (optional).
 *       
 */

class SPOJ2eeStorageRdb implements SPOJ2eeStorageRdbIF {

  /**
   * Read as raw content, with no variable substitution, unlike the pool name.
   */
  private String tableName = null;
  /**
   * Null means no pool: there was no rdb-db-pool, or it substituted to "" and no non-empty
   * module-global pool exists.
   */
  private String dbPoolName = null;
  private Vector fieldColumnMaps = new Vector();
  private Vector finderDescriptors = new Vector();
  private Vector joins = new Vector();
  /**
   * Never assigned in this class.
   */
  private XMLElementDecoratorSubst serverTypeSpecifics = null;

  public static final String XMLNAME = "rdb-storage";
  private static final String RDBTABLEXMLNAME = "rdb-table";

  //
  // constructor
  //
  public SPOJ2eeStorageRdb(SPOJ2eeEjbJar xejbStdDD, XMLElementDecoratorSubst dd)
    throws BadInputParamException {

   // Check if the top-level element is ok.
    XMLElementDecoratorSubst nextSubElement;
    Iterator subElements;
    if (!dd.getName().equals(XMLNAME))
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected XML element "
          + XMLNAME
          + ", detected XML element "
          + dd.getName()
          + " (error ID: SPOJ2eeStorageRdb.SPOJ2eeStorageRdb"
          + "(XMLElementDecoratorSubst).0001)"
          );

    // At least one subelement is required ...
    subElements = dd.getSubElements();
    // Order: rdb-table, then at least one rdb-field-column-map, then zero or more finders, joins,
    // and an optional rdb-db-pool; out-of-order elements end in error 0007.
    if (!subElements.hasNext())
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected XML subelements of "
          + XMLNAME
          + ", couldn't find any. "
          + "(error ID: SPOJ2eeStorageRdb.SPOJ2eeStorageRdb"
          + "(XMLElementDecoratorSubst).0002)"
          );

    // Next one must be the rdb-table XML element
    nextSubElement = (XMLElementDecoratorSubst) subElements.next();
    if (!nextSubElement.getName().equals(RDBTABLEXMLNAME))
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected XML subelement of "
          + XMLNAME
          + "named "
          + RDBTABLEXMLNAME
          + ", detected "
          + nextSubElement.getName()
          + ". "
          + "(error ID: SPOJ2eeStorageRdb.SPOJ2eeStorageRdb"
          + "(XMLElementDecoratorSubst).0003)"
          );
    else
          tableName = nextSubElement.getContent();
          // the table name is read without variable substitution

    // At least one subelement is required ...
    if (!subElements.hasNext())
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected further XML subelements of "
          + XMLNAME
          + "after "
          + nextSubElement.getName() 
          + ", couldn't find any. "
          + "(error ID: SPOJ2eeStorageRdb.SPOJ2eeStorageRdb"
          + "(XMLElementDecoratorSubst).0004)"
          );

    // Read as many rdb-field-column-map subelements as there are.
    nextSubElement = (XMLElementDecoratorSubst) subElements.next();
    // Next one must be the rdb-field-column-map XML element
    if (!nextSubElement.getName().equals(
      SPOJ2eeStorageRdbFieldColumnMap.XMLNAME)) 
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected XML subelement of "
          + XMLNAME
          + "named "
          + SPOJ2eeStorageRdbFieldColumnMap.XMLNAME
          + ", detected "
          + nextSubElement.getName()
          + ". "
          + "(error ID: SPOJ2eeStorageRdb.SPOJ2eeStorageRdb"
          + "(XMLElementDecoratorSubst).0005)"
          );
    // The loop condition is true on entry because of the check above, so at least one mapping is
    // always stored.
    for(; nextSubElement.getName().equals(
      SPOJ2eeStorageRdbFieldColumnMap.XMLNAME);) {    
        SPOJ2eeStorageRdbFieldColumnMap mapping = 
          new SPOJ2eeStorageRdbFieldColumnMap(nextSubElement);
        fieldColumnMaps.add(mapping);
        if (!subElements.hasNext())
            {
            // The module-global pool fallback is applied before this early return.
            applyModuleGlobalDbPool(xejbStdDD);
            return;
            }
        nextSubElement = (XMLElementDecoratorSubst) subElements.next();
    }
        
    // Read as many rdb-finder-descriptor subelements as there are.
    for(; nextSubElement.getName().equals(
      "rdb-finder-descriptor");) {    
        SPOJ2eeStorageRdbFinderDescriptor finder = 
          new SPOJ2eeStorageRdbFinderDescriptor(nextSubElement);
        finderDescriptors.add(finder);
        if (!subElements.hasNext())
            {
            // Same early return: when finders are the last children, the module-global pool is
            // applied first.
            applyModuleGlobalDbPool(xejbStdDD);
            return;
            }
        nextSubElement = (XMLElementDecoratorSubst) subElements.next();
    }

    // Read as many rdb-join subelements as there are.
    for(; nextSubElement.getName().equals(
      "rdb-join");) {    
        SPOJ2eeStorageRdbJoin join = 
          new SPOJ2eeStorageRdbJoin(nextSubElement);
        joins.add(join);
        if (!subElements.hasNext())
            {
            // Same early return: when joins are the last children, the module-global pool is
            // applied first.
            applyModuleGlobalDbPool(xejbStdDD);
            return;
            }
        nextSubElement = (XMLElementDecoratorSubst) subElements.next();
    }
      
    // Read optional rdb-db-pool subelement.
    if (nextSubElement.getName().equals(
      "rdb-db-pool")) {
        try {
            dbPoolName = nextSubElement.getContentWithSubst();
        }
        catch (DeplParamVarSubstException e) {
            throw new BadInputParamException(
                    "Error parsing the SDA deployment descriptor: "
                    + "XML element "
                    + "rdb-db-pool"
                    + " has the following content: "
                    + nextSubElement.getContent()
                    + " - it contains a variable which cannot be substituted. "
                    + "Additional error message is: "
                    + e.getMessage()
                    + " (error ID: SPOJ2eeStorageRdb.SPOJ2eeStorageRdb"
                    + "(XMLElementDecoratorSubst).0006)"
                    );
        }
        // An empty substituted value counts as absent, so the module-global pool can still apply.
        // The substitution call is assumed to return non-null here.
        if (dbPoolName.equals("")) dbPoolName = null;
    }
    // if there is no rdb-db-pool element or it is empty, the 
    // module-global one applies, if existing
    if (dbPoolName == null) {
        // The early returns above apply the same fallback; an empty
        // module-global name leaves dbPoolName null.
        applyModuleGlobalDbPool(xejbStdDD);
    }
    
    // Is this it, or are there more subelements?
    if (!subElements.hasNext())
        {
        return;
        }  
    // A trailing element is consumed only so its name can appear in the error.
    nextSubElement = (XMLElementDecoratorSubst) subElements.next();

    // should be nothing left, anything else is an error
    throw new BadInputParamException(
      "Error parsing the SDA deployment descriptor: "
      + "Unexpected XML subelement of "
      + XMLNAME
      + ": "
      + nextSubElement.getName()
      + "(error ID: SPOJ2eeStorageRdb.SPOJ2eeStorageRdb"
      + "(XMLElementDecoratorSubst).0007)"
      );
  } // end constructor

  private void applyModuleGlobalDbPool(SPOJ2eeEjbJar xejbStdDD) {
      String moduleGlobalPoolName = xejbStdDD.getModuleGlobalDbPoolName();
      if (moduleGlobalPoolName != null && !moduleGlobalPoolName.equals("")) {
          dbPoolName = moduleGlobalPoolName;
      }
  }


  //
  // implement methods of the interface
  //
  public String getTableName() {
      return tableName;
  }

  /**
   * Holds at least one entry once construction succeeds.
   */
  public java.util.Iterator getFieldColumnMaps() {
      return fieldColumnMaps.iterator();
  }

  public java.util.Iterator getFinderDescriptors() {
      return finderDescriptors.iterator();
  }

  public java.util.Iterator getJoins() {
      return joins.iterator();
  }

  public String getDbPoolName() {
      return dbPoolName;
  }
} // end SPOJ2eeStorageRdb
