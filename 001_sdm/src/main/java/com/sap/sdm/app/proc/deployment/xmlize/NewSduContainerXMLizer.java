/*
 * Saves the top-level SDUs registered in a NewSduContainer as component descriptions under a
 * TopLevelSDUs element. On reading, it looks each component up in the repository's SduContainer
 * and registers the SDU it finds. Only components are stored, so reading needs the repository to
 * already hold those SDUs.
 */
package com.sap.sdm.app.proc.deployment.xmlize;

import com.sap.sdm.app.proc.deployment.NewSduContainer;
import com.sap.sdm.app.proc.deployment.RegisterException;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Xmlizer for Objects of type NewSduContainer.
 * 
 */
final class NewSduContainerXMLizer extends AbstractXMLizer {

  private final static String XMLNAME = "NewSduContainer";

  private final static String XMLTOPLEVELSDUS = "TopLevelSDUs";

  private final static NewSduContainerXMLizer instance =
      new NewSduContainerXMLizer();

  private NewSduContainerXMLizer() {

    super(XMLNAME);
  }

  static NewSduContainerXMLizer getInstance() {
    return instance;
  }

  /**
   * Always writes the TopLevelSDUs element, even when there are no SDUs, because fromXML expects
   * it as the first child.
   */
  XMLElementIF toXML(NewSduContainer container) {

    XMLElementIF result = createRootElem();

    XMLElementIF xmlTopLevelSdus = createElemWithName(XMLTOPLEVELSDUS);
    result.add(xmlTopLevelSdus);
    Sdu[] sdus = container.getRegisteredTopLevelSdus();

    for (int i = 0; i < sdus.length; i++) {
      xmlTopLevelSdus.add(com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().toXML(
          sdus[i].getComponent()));
    }
    return result;
  }

  void fromXML(XMLElementIF xmlNewSduContainer, NewSduContainer newSduContainer)
      throws XMLReconstructionException {

    // check for correct xml elem
    checkForCorrectRootElem(xmlNewSduContainer);
    XMLElementIteratorIF subEl = xmlNewSduContainer.getXMLSubElements();
    // Taken from RepositoryManager rather than passed in; SDUs are matched by component against
    // this repository.
    Repository repo = RepositoryManager.getInstance().getRepository();
    // TopLevelSDUs
    checkForCorrectElem(XMLTOPLEVELSDUS, subEl.getNextXMLElement());
    XMLElementIteratorIF xmlTopLevelSdus =
        subEl.getCurrentXMLElement().getXMLSubElements();

    // SDUs are registered in document order, and an empty TopLevelSDUs registers nothing. The
    // first unknown component or rejected registration stops the loop, and the SDUs before it stay
    // registered.
    while (xmlTopLevelSdus.hasNextXMLElement()) {

      Component comp =
          com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().componentFromXML(
          xmlTopLevelSdus.getNextXMLElement());

      Sdu newSdu = repo.getSduContainer().getSdu(comp);
      if (newSdu == null) {
        throw new XMLReconstructionException(
            "No SDU known in repository with component " + comp.toString());
      }

      // register as top level sdu
      try {
        newSduContainer.registerTopLevelSdu(newSdu);
      }
      catch (RegisterException e) {
        // Only the message of the RegisterException is kept in the new exception.
        throw new XMLReconstructionException(
            "Cannot register SDU to NewSduContainer: " + e.getMessage());
      }
    }
  }
}
