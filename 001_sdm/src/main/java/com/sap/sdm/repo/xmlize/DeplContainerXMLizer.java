/*
 * Serialises a DeplContainer as a DeploymentContainer element with two fixed children. Deployments
 * holds one element per Deployment, and DeplGroupsDeplRelations holds one per
 * DeploymentGroupsDeployment. Writing delegates each entry to DeploymentXMLizer or
 * DeplGroupsDeplXMLizer. Reading checks each wrapper's name and adds every rebuilt object to the
 * target container, reading the deployments before the group relations. The target system
 * container, the SDU container and the expected repository version are passed down to the
 * deployment reader.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.DeploymentGroupsDeployment;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class DeplContainerXMLizer extends AbstractXMLizer {
  
  private static DeplContainerXMLizer instance = new DeplContainerXMLizer();
  
  // XML name(s)
  private final static String XMLNAME = "DeploymentContainer";
  private final static String XMLNAME_DEPLS = "Deployments";
  private final static String XMLNAME_DEPL_GROUPS_DEPL_REL = "DeplGroupsDeplRelations";

  //singleton, hence private constructor
  private DeplContainerXMLizer() { super(XMLNAME); }
  
  /**
   * @link static attribute
   * @clientCardinality 1 */
  static DeplContainerXMLizer getInstance() {
    return instance;
  }

  /**
   * Convenience overload that reads using RepositoryVersion.CURRENT as the expected version.
   */
  void fromXML(XMLElementIF xmlDeplCont, DeplContainer targetDeplContainer, TargetSystemContainer tsc, SduContainer sduContainer) throws XMLReconstructionException {
    fromXML(xmlDeplCont, targetDeplContainer, tsc, sduContainer, RepositoryVersion.CURRENT);
  }

  // pre: xmlDeplCont.getName().equals(XMLNAME)
  void fromXML(XMLElementIF xmlDeplCont, DeplContainer targetDeplContainer, TargetSystemContainer tsc, SduContainer sduContainer,
               RepositoryVersion expectedRepoVersion) throws XMLReconstructionException {
    // The target container is filled in place. Objects are added as they are read and nothing is
    // rolled back here, so a failure part way leaves the earlier additions in the container.
    checkForCorrectRootElem(xmlDeplCont);

    XMLElementIteratorIF subEl = xmlDeplCont.getXMLSubElements();

    // The first child must be Deployments and the second DeplGroupsDeplRelations, since both are
    // taken by position.
    deploymentsFromXML(subEl.getNextXMLElement(), targetDeplContainer, tsc, sduContainer, expectedRepoVersion);
    deplGroupsDeplsFromXML(subEl.getNextXMLElement(), targetDeplContainer);
  }
  
  // post: return.getName().equals(XMLNAME)
  XMLElementIF toXML(DeplContainer deplCont) { 
    XMLElementIF result = createRootElem();

    result.add(deploymentsToXML(deplCont));
    result.add(deplGroupsDeplsToXML(deplCont));

    return result;
  }
  
  private void deploymentsFromXML(XMLElementIF xmlDeployments, DeplContainer deplCont, TargetSystemContainer tsc, SduContainer sduContainer,
                                  RepositoryVersion expectedRepoVersion) throws XMLReconstructionException {
    checkForCorrectElem(XMLNAME_DEPLS, xmlDeployments);
    XMLElementIteratorIF subEl = xmlDeployments.getXMLSubElements();

    while(subEl.hasNextXMLElement()) {
      // expectedRepoVersion is passed to DeploymentXMLizer, which forwards it only when it reads
      // an SDA deployment.
      deplCont.addDeployment(DeploymentXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), tsc, sduContainer, expectedRepoVersion));
    }
  }

  private XMLElementIF deploymentsToXML(DeplContainer deplCont) {
    XMLElementIF result = createElemWithName(XMLNAME_DEPLS);

    // An empty container yields empty wrapper elements, which read back as no additions.
    Deployment[] allDeployments = deplCont.getAllDeployments();
    for (int i = 0; i < allDeployments.length; i++) {
      result.add(DeploymentXMLizer.getInstance().toXML(allDeployments[i]));
    }
    return result;
  }

  private void deplGroupsDeplsFromXML(XMLElementIF xmlDeplGroupsDepls, DeplContainer deplCont) throws XMLReconstructionException {
    checkForCorrectElem(XMLNAME_DEPL_GROUPS_DEPL_REL, xmlDeplGroupsDepls);
    XMLElementIteratorIF subEl = xmlDeplGroupsDepls.getXMLSubElements();

    while(subEl.hasNextXMLElement()) {
      deplCont.addDeplGroupsDepl(DeplGroupsDeplXMLizer.getInstance().fromXML(subEl.getNextXMLElement()));
    }
  }

  private XMLElementIF deplGroupsDeplsToXML(DeplContainer deplCont) {
    XMLElementIF result = createElemWithName(XMLNAME_DEPL_GROUPS_DEPL_REL);

    DeploymentGroupsDeployment[] allDeplGroups = deplCont.getAllDeploymentGroupsDeployments();
    for (int i = 0; i < allDeplGroups.length; i++) {
      result.add(DeplGroupsDeplXMLizer.getInstance().toXML(allDeplGroups[i]));
    }
    return result;
  }
}
