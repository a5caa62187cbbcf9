/*
 * Converts a DeploymentGroupsDeployment, which links a grouping deployment to a grouped deployment
 * by their IDs, to and from a DeplGroupsDepl element. The element has two text children,
 * GroupingID then GroupedID. Only the ID strings are stored, not the deployments themselves.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.DeploymentGroupsDeployment;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class DeplGroupsDeplXMLizer extends AbstractXMLizer {
  private static DeplGroupsDeplXMLizer instance = new DeplGroupsDeplXMLizer();
  // XML name(s)
  private final static String XMLNAME = "DeplGroupsDepl";
  private final static String XMLNAME_GROUPING_ID = "GroupingID";
  private final static String XMLNAME_GROUPED_ID = "GroupedID";
  
  //singleton, hence private constructor
  private DeplGroupsDeplXMLizer() { super(XMLNAME); }

  /**
   * @link static attribute
   * @clientCardinality 1 */
  static DeplGroupsDeplXMLizer getInstance() {
    return instance;
  }
  
  // pre: xmlGroups.getName().equals(getXMLName())
  DeploymentGroupsDeployment fromXML(XMLElementIF xmlGroups) throws XMLReconstructionException {
    checkForCorrectRootElem(xmlGroups);
    
    XMLElementIteratorIF subEl = xmlGroups.getXMLSubElements();
    
    RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
    // Java evaluates arguments left to right, so the first child is read as GroupingID and the
    // second as GroupedID, which matches the order toXML writes them.
    return repoFact.createDeploymentGroupsDeployment(getContentFromElem(XMLNAME_GROUPING_ID, subEl.getNextXMLElement()),
						     getContentFromElem(XMLNAME_GROUPED_ID, subEl.getNextXMLElement()));
  }

  // post: result.getName().equals(XMLNAME)
  XMLElementIF toXML(DeploymentGroupsDeployment groups) {
    XMLElementIF result = createRootElem();
    result.add(createElemWithNameAndContent(XMLNAME_GROUPING_ID, groups.getGroupingDeploymentId()));
    result.add(createElemWithNameAndContent(XMLNAME_GROUPED_ID, groups.getGroupedDeploymentId()));
    return result;
  }
}
