/*
 * Converts the SDA entries of an SDU container to and from one XML element, and hands each single
 * SDA to the SdaXMLizer singleton. When reading, it checks the root element name and adds every
 * reconstructed SDA to the given container. Repositories older than V12 wrap the SDAs in an extra
 * "Sdas" child, which the reader steps into first. Writing always puts the SDAs directly under the
 * root, with no wrapper.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Reconstructs the objects contained in a SdaContainer from XML.
 * 
 */
final class SdaContainerXMLizer extends AbstractXMLizer {

  private static SdaContainerXMLizer instance = new SdaContainerXMLizer();

  private static final String XMLNAME = "SdaContainer";
  private static final String XMLNAME_SDAS = "Sdas";

  private SdaContainerXMLizer() {
    super(XMLNAME);
  }

  static SdaContainerXMLizer getInstance() {
    return instance;
  }

  void fromXML(
    XMLElementIF xmlSdaContainer,
    SduContainer targetSduContainer,
    RepositoryVersion expectedRepoVersion)
    throws XMLReconstructionException {
    super.checkForCorrectRootElem(xmlSdaContainer);
    XMLElementIteratorIF subEl = xmlSdaContainer.getXMLSubElements();

    // Before V12 the SDA elements sit inside an "Sdas" child, so the iterator is replaced by that
    // child's own sub-element iterator; newer formats list them directly under the root.
    if (expectedRepoVersion.isLower(RepositoryVersion.V12)) {
      super.checkForCorrectElem(XMLNAME_SDAS, subEl.getNextXMLElement());
      subEl = subEl.getCurrentXMLElement().getXMLSubElements();
    }

    while (subEl.hasNextXMLElement()) {
      targetSduContainer.addSdu(
        SdaXMLizer.getInstance().fromXML(
          subEl.getNextXMLElement(),
          expectedRepoVersion));
    }
  }

  XMLElementIF toXML(SduContainer sduContainer) {
    XMLElementIF result = super.createRootElem();

    Sdu[] containedSdus = sduContainer.getContainedSdus();
    // Only Sda instances are written, and any other Sdu kind held by the container is left out of
    // this element, so each one read back is an Sda.
    for (int i = 0; i < containedSdus.length; i++) {
      if (containedSdus[i] instanceof Sda)
        result.add(SdaXMLizer.getInstance().toXML((Sda) containedSdus[i]));
    }

    return result;
  }

}
