package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

/**
 * This class is a dummy DeploymentSupplement
 * if it is not possible to deploy the delta files
 * which is determined by the distributor.
 * This dummy deployment supplement is stored
 * in the deployment supplement directory instead of
 * an empty one to document this fact.
 */
final class FSJavaDeploymentSupplementDummy implements DeploymentSupplementIF {

  // the name of the corresponding XML document
  static final String XML_FSJAVA_DS_DUMMY = "FSJavaDeploymentSupplementDummy";


  /**
   * Constructor
   */
  FSJavaDeploymentSupplementDummy() {
  }


  /**
   * Reconstructs this deployment supplement object from an XML document
   * @param xmlDeplSupplement the XML document describing this deployment supplement. This XML document must
   *   have conform to the DTD of object of this class.
   */
  FSJavaDeploymentSupplementDummy(XMLElementIF xmlDeplSupplement) {
  }


  /** Generates an XMLElementInterface which describes this object
    * @return the XML object representing this object.
    */
  public XMLElementIF supplementToXML() {

    // construct the root-element
    XMLElementFactory xmlFactory = XMLElementFactory.newInstance();
    // The dummy has no content, so its element name alone marks that no delta information was
    // stored.
    XMLElementIF xmlDeplSupplement = xmlFactory.createXMLElement();

    // FSJavaDeploymentSupplementHandler uses this name to tell a dummy apart from a real
    // supplement when loading.
    xmlDeplSupplement.setName(XML_FSJAVA_DS_DUMMY);

    return xmlDeplSupplement;
  }

}
