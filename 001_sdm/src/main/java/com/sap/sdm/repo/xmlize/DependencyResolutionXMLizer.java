/*
 * Serialises a DependencyResolution, which pairs a Dependency with the ID of the deployment that
 * resolves it. toXML writes a DependencyResolution element with two children: first the Dependency
 * element from DependencyXMLizer, then a ResDeplID text element. fromXML reads those two children
 * in the same order and builds the result through the repository factory.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.DependencyResolution;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class DependencyResolutionXMLizer extends AbstractXMLizer {
  private static final DependencyResolutionXMLizer instance = new DependencyResolutionXMLizer();
  // XML name(s)
  private final static String XMLNAME = "DependencyResolution";
  private final static String XMLNAMERESDEPLOYMENT = "ResDeplID";  
  
  //singleton, hence private constructor
  private DependencyResolutionXMLizer() { super(XMLNAME); }
  
  static DependencyResolutionXMLizer getInstance() {
    return instance;
  }

  // pre: xmlDepResolution.getName().equals(getXMLName())
  DependencyResolution fromXML(XMLElementIF xmlDepResolution) throws XMLReconstructionException {
    checkForCorrectRootElem(xmlDepResolution);

    // The sub-element order is fixed, because each child is pulled with getNextXMLElement without
    // looking ahead. The Dependency must come first and ResDeplID second; otherwise each read
    // meets the wrong element.
    XMLElementIteratorIF subEl = xmlDepResolution.getXMLSubElements();
    Dependency dep = DependencyXMLizer.getInstance().fromXML(subEl.getNextXMLElement());
    String resDeplID = getContentFromElem(XMLNAMERESDEPLOYMENT, subEl.getNextXMLElement());
    
    RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
    DependencyResolution result = repoFact.createDependencyResolution(dep, resDeplID);
    return result;
  }

  // post: result.getName().equals(XMLNAME)
  XMLElementIF toXML(DependencyResolution depResol) {
    XMLElementIF result = createRootElem();
    result.add(DependencyXMLizer.getInstance().toXML(depResol.getDependency()));
    result.add(createElemWithNameAndContent(XMLNAMERESDEPLOYMENT, depResol.getResolvingDeploymentID()));
    return result;
  }
}
