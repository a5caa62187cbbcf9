package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.ScaDeployment;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * XMLizer for <tt>ScaDeployment</tt> objects.
 */
final class ScaDeploymentXMLizer extends AbstractXMLizer {

  private static ScaDeploymentXMLizer instance = new ScaDeploymentXMLizer();
  
  //sub elements within the SCA deployment
  private static final String XMLNAME = "ScaDeployment";
  private static final String XMLNAME_DEPLOYID = "DeploymentId";

  private ScaDeploymentXMLizer() {
    super(XMLNAME);
  }

  static ScaDeploymentXMLizer getInstance() {
    return instance;
  }

  /**
   * Creates a <tt>ScaDeployment</tt> object from the XML element, referring to the corresponding
   * Sca in <tt>sduContainer</tt>.
   * @param xmlScaDeployment input XML element
   * @param sduContainer the Containers all the Sdus to get a reference to the corresponding
   *        Sca object from
   * @return <tt>ScaDeployment</tt> object of <tt>xmlScaDeployment</tt>
   * @throws XMLReconstructionException if <tt>xmlScaDeployment</tt> cannot be recreated
   */
  ScaDeployment fromXML(final XMLElementIF xmlScaDeployment, final SduContainer sduContainer)
    throws XMLReconstructionException {

    checkForCorrectRootElem(xmlScaDeployment);

    XMLElementIteratorIF subEl = xmlScaDeployment.getXMLSubElements();
    //read out all fields
    final String deploymentID = getContentFromElem(XMLNAME_DEPLOYID, subEl.getNextXMLElement());
    //read the component...
    final Component comp = 
      ComponentXMLizer.getInstance().fromXML(subEl.getNextXMLElement());
    //... and get the corresponding Sca
    Sdu sdu = sduContainer.getSdu(comp);
    // The component is matched against SDUs that were already loaded, so the SDU container must be
    // filled before deployments are read. A missing match and a non-Sca match both fail, since
    // instanceof is false for null.
    if(!(sdu instanceof Sca))
      throw new XMLReconstructionException("Can't find SCA with component " + comp);
    //now create the SCA deployment and return it
    RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
    return repoFact.createScaDeployment(deploymentID, (Sca)sdu);
  }

  /**
   * Creates an XML element from the the SCA deployment parameter.
   * @param scaDeployment object to create XML representation from
   * @return XML representation of <tt>scaDeployment</tt> object
   */
  XMLElementIF toXML(final ScaDeployment scaDeployment) {
    //create the element for this SCA deployment
    XMLElementIF result = createRootElem();
    //add the members and create the returning element
    result.add(createElemWithNameAndContent(XMLNAME_DEPLOYID, scaDeployment.getDeploymentId()));
    // The component is written with SoftwareComponentXMLizer but read back with ComponentXMLizer,
    // so the two element forms must stay compatible.
    result.add(SoftwareComponentXMLizer.getInstance().
        toXML(scaDeployment.getSca().getSoftwareComponent()));
    return result;
  }
}
