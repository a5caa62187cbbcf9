package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;
import java.util.Vector;

/**
  SDM SPOJ2eeStorageRdbFinderDescriptor class implements the SPOJ2eeStorageRdbFinderDescriptorIF
  interface.

  @see SPOJ2eeStorageRdb
  @see SPOJ2eeStorageRdbIF
  @see SPOJ2EESWType

*/
class SPOJ2eeStorageRdbFinderDescriptor implements SPOJ2eeStorageRdbFinderDescriptorIF {
/** Holds the name of the finder method. */
  private String methodName = null;
/** Holds the contents of the method argument subelements of the finder method. */
  private Vector methodArguments = new Vector();
/** Holds the SQL WHERE clause. */
  private String selectCriteria = null;
/** Holds the XML element name. */
  public static final String XMLNAME = "rdb-finder-descriptor";
// constants for attribute names
/** Holds the name of the attribute denoting the finder name. */
  private static final String ATTRIBUTEMETHODNAME = "method-name";
/** Holds the name of the attribute denoting the SQL WHERE clause. */
  private static final String ATTRIBUTECRITERIA = "criteria";
/** Holds the XML element name of a method argument subelement. */
  private static final String METHODARGUMENTXMLNAME = "rdb-method-argument";

/**
  This constructor constructs an instance of this class out of a XML element of type
  SPOJ2eeStorageRdbFinderDescriptor.XMLNAME.

  @param deploymentDescriptor  the deployment descriptor containing a description of the
    rdb-finder-descriptor.

  @exception  BadInputParamException  if the deployment descriptors is invalid.
*/
  public SPOJ2eeStorageRdbFinderDescriptor(XMLElementDecoratorSubst deploymentDescriptor)
    throws BadInputParamException {
    /*
     * check the name of the element
     */
    if (! deploymentDescriptor.getName().equals(XMLNAME)) {
      // The element name is checked before anything else, so a wrong element never has its
      // attributes or subelements read.
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
        + "Expected XML element " + XMLNAME + ", detected XML element "
        + deploymentDescriptor.getName() +
        " (error ID: SPOJ2eeStorageRdbFinderDescriptor." +
        "SPOJ2eeStorageRdbFinderDescriptor(XMLElementDecoratorSubst).0001)");
    }
    // Both attributes are read in one block; if either read fails, the constructor throws and no
    // partially filled instance is returned.
    try {
      methodName = deploymentDescriptor.getAttrString(ATTRIBUTEMETHODNAME);
      selectCriteria = deploymentDescriptor.getAttrString(ATTRIBUTECRITERIA);
    }
    catch (XMLException e) {
      throw new BadInputParamException("Error parsing the SDA deployment descriptor: Element "
        + XMLNAME + ": Can't read the attributes: " + e.getMessage() + " (error ID: SPOJ2eeStorage" +
        "RdbFinderDescriptor.SPOJ2eeStorageRdbFinderDescriptor(XMLElementDecoratorSubst).0002)");
    }
    // No subelements is valid: the finder then has zero method arguments and getMethodArguments
    // returns an empty iterator.
    Iterator subElements = deploymentDescriptor.getSubElements();
    if (! subElements.hasNext()) return;
    XMLElementDecoratorSubst nextSubElement = (XMLElementDecoratorSubst)subElements.next();
    // Only rdb-method-argument subelements are accepted, and their order is kept in
    // methodArguments; the loop leaves normally only when the iterator is exhausted.
    while (nextSubElement.getName().equals(METHODARGUMENTXMLNAME)) {
      methodArguments.add(nextSubElement.getContent());
      if (! subElements.hasNext()) return;
      nextSubElement = (XMLElementDecoratorSubst)subElements.next();
    }
    // Reached only when a subelement with another name appears, even after valid arguments, so any
    // foreign subelement rejects the whole descriptor.
    throw new BadInputParamException("Error parsing the SDA deployment descriptor: "
      + "Unexpected XML subelement of " + XMLNAME + ": "
      + nextSubElement.getName() + " (error ID: SPOJ2eeStorageRdbFinderDescriptor." +
      "SPOJ2eeStorageRdbFinderDescriptor(XMLElementDecoratorSubst).0003)");
  }

  public String getMethodName() {
    return methodName;
  }

  /**
   * A fresh iterator over the internal Vector is returned on every call.
   */
  public Iterator getMethodArguments() {
    return methodArguments.iterator();
  }

  public String getSelectCriteria() {
    return selectCriteria;
  }
}
