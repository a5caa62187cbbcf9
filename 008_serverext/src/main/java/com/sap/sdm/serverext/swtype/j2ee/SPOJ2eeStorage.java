/*
 * Parses a storage element that must hold exactly one rdb-storage child, and hands that child to
 * SPOJ2eeStorageRdb together with the enclosing ejb-jar object, which the rdb parser consults for
 * a module-global database pool. Zero children, a different first child, or any second child each
 * raise BadInputParamException.
 */
package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

import java.util.Iterator;

/*
 * Class SPOJ2eeStorage:
 * storage standard deployment descriptor element; it must contain
 * exactly one rdb-storage subelement.
 *       
 */
class SPOJ2eeStorage implements SPOJ2eeStorageIF {

  /**
   * Set only after the rdb-storage child parses; otherwise the constructor throws, so a
   * constructed object always holds it non-null.
   */
  private SPOJ2eeStorageRdb rdbStorage = null;
  public static final String XMLNAME = "storage";

  // constructor
  public SPOJ2eeStorage(SPOJ2eeEjbJar standardEjbJar,
                        XMLElementDecoratorSubst deploymentDescriptor)
    throws BadInputParamException {

    // Check if the top-level element is ok.
    XMLElementDecoratorSubst nextSubElement;
    Iterator subElements;
    if (!deploymentDescriptor.getName().equals(XMLNAME))
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected XML element "
          + XMLNAME
          + ", detected XML element "
          + deploymentDescriptor.getName()
          + " (error ID: SPOJ2eeStorage.SPOJ2eeStorage"
          + "(XMLElementDecoratorSubst).0001)"
          );

    // At least one subelement is required ...
    subElements = deploymentDescriptor.getSubElements();
    if (!subElements.hasNext())
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected XML subelements of "
          + XMLNAME
          + ", couldn't find any. "
          + "(error ID: SPOJ2eeStorage.SPOJ2eeStorage"
          + "(XMLElementDecoratorSubst).0002)"
          );

    // Only the first child's name is checked here; the rdb parser then validates its own contents
    // and their order.
    nextSubElement = (XMLElementDecoratorSubst) subElements.next();
    // Next one must be the rdb-storage XML element
    if (!nextSubElement.getName().equals(SPOJ2eeStorageRdb.XMLNAME)) 
        throw new BadInputParamException(
          "Error parsing the SDA deployment descriptor: "
          + "Expected XML subelement of "
          + XMLNAME
          + "named "
          + SPOJ2eeStorageRdb.XMLNAME
          + ", detected "
          + nextSubElement.getName()
          + ". "
          + "(error ID: SPOJ2eeStorage.SPOJ2eeStorage"
          + "(XMLElementDecoratorSubst).0003)"
          );
    else
        rdbStorage = 
          new SPOJ2eeStorageRdb(standardEjbJar, nextSubElement);

    // Is this it, or are there more subelements?
    if (!subElements.hasNext())
        {
        // The normal exit: exactly one child was present.
        return;
        }  

    // Fetched only so the error message can name the extra element; a second rdb-storage is
    // rejected the same way.
    nextSubElement = (XMLElementDecoratorSubst) subElements.next();

    throw new BadInputParamException(
      "Error parsing the SDA deployment descriptor: "
      + "Unexpected XML subelement of "
      + XMLNAME
      + ": "
      + nextSubElement.getName()
      + "(error ID: SPOJ2eeStorage.SPOJ2eeStorage"
      + "(XMLElementDecoratorSubst).0004)"
      );
  } // end constructor

  //
  // access methods
  //

  public SPOJ2eeStorageRdbIF getRdbStorageProperties() {
    // Returned as its interface type, so callers see only the read accessors.
    return rdbStorage;
  }
} // end SPOJ2eeStorage
