/*
 * Converts a whole SDU container to XML and back by delegating, in a fixed order, to three
 * XMLizers: the SDA container, the SCA container, and component group relations. Reading fills the
 * given container in place and consumes the children in that same order, so it depends on toXML
 * writing them that way. Repositories older than V12 have no group-relations element, so reading
 * stops after the SCA container.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Reconstructs the objects contained in a SduContainer from XML.
 * 
 */
final class SduContainerXMLizer extends AbstractXMLizer {

  private static SduContainerXMLizer instance = new SduContainerXMLizer();

  private static final String XMLNAME = "SduContainer";
  
  private SduContainerXMLizer() {
    super(XMLNAME);
  }

  static SduContainerXMLizer getInstance() {
    return instance;
  }

  void fromXML(
    XMLElementIF xmlSduContainer,
    SduContainer targetSduContainer,
    RepositoryVersion expectedRepoVersion)
    throws XMLReconstructionException {
      
    super.checkForCorrectRootElem(xmlSduContainer);
    XMLElementIteratorIF subEl = xmlSduContainer.getXMLSubElements();

    SdaContainerXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), targetSduContainer, expectedRepoVersion);
    ScaContainerXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), targetSduContainer, expectedRepoVersion);
    // Pre-V12 XML ends after the SCA container element, while toXML always writes the
    // group-relations element that the newer path reads.
    if (expectedRepoVersion.isLower(RepositoryVersion.V12)) {
      return;
    }
    CompGroupsRelationsXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), targetSduContainer);
  }
  
  XMLElementIF toXML(SduContainer sduContainer) {
    XMLElementIF result = super.createRootElem();
    result.add(SdaContainerXMLizer.getInstance().toXML(sduContainer));
    result.add(ScaContainerXMLizer.getInstance().toXML(sduContainer));
    result.add(CompGroupsRelationsXMLizer.getInstance().toXML(sduContainer));
    return result;
  }
  
}
