/*
 * Converts a Dependency, identified by a name and a vendor, to and from a Dependency element that
 * holds two text children, Name then Vendor. fromXML reads the children by position through
 * getContentFromElem, giving each the expected element name. It then passes the two strings to the
 * repository factory's createDependency.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class DependencyXMLizer extends AbstractXMLizer {
  private static DependencyXMLizer instance = new DependencyXMLizer();
  // XML name(s)
  private final static String XMLNAME = "Dependency";
  private final static String XMLNAMENAME = "Name";
  private final static String XMLNAMEVENDOR = "Vendor";
  
  //singleton, hence private constructor
  private DependencyXMLizer() { super(XMLNAME); }

  static DependencyXMLizer getInstance() {
    return instance;
  }
  
  // pre: xmlDependency.getName().equals(getXMLName())
  Dependency fromXML(XMLElementIF xmlDependency) throws XMLReconstructionException {
    checkForCorrectRootElem(xmlDependency);
    
    XMLElementIteratorIF subEl = xmlDependency.getXMLSubElements();
    // Name is read before Vendor, matching the order toXML writes them; changing the order on one
    // side only would make each read meet the wrong element.
    String name = getContentFromElem(XMLNAMENAME, subEl.getNextXMLElement());
    String vendor = getContentFromElem(XMLNAMEVENDOR, subEl.getNextXMLElement());
    
    RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
    return repoFact.createDependency(name, vendor);
  }

  // post: result.getName().equals(XMLNAME)
  XMLElementIF toXML(Dependency dep) {
    XMLElementIF result = createRootElem();
    result.add(createElemWithNameAndContent(XMLNAMENAME, dep.getName()));
    result.add(createElemWithNameAndContent(XMLNAMEVENDOR, dep.getVendor()));
    return result;
  }
}
