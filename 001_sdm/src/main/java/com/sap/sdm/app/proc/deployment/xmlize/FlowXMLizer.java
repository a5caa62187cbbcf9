/*
 * Writes a Flow as a Flow element that holds its new-SDU container followed by its deployment
 * action container. Reading fills an existing Flow by passing each child, in the same order, to
 * the matching container XMLizer.
 */
package com.sap.sdm.app.proc.deployment.xmlize;

import com.sap.sdm.app.proc.deployment.Flow;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Xmlizer for <code>Flow</code> objects.
 *
 */
final class FlowXMLizer extends AbstractXMLizer {

  private final static String XMLNAME = "Flow";

  private static FlowXMLizer instance = new FlowXMLizer();

  private FlowXMLizer() {

    super(XMLNAME);
  }

  static FlowXMLizer getInstance() {
    return instance;
  }

  /**
   * Returns null for a null flow instead of an empty element.
   */
  XMLElementIF toXML(Flow flow) {
    if (flow == null) {
      return null;
    }
    else {
      XMLElementIF result = createRootElem();

      // NewSDUContainer
      result.add(NewSduContainerXMLizer.getInstance().toXML(
          flow.getNewSduContainer()));

      // DeploymentActionContainer
      result.add(DeploymentActionContainerXMLizer.getInstance().toXML(
          flow.getDeploymentActionContainer()));

      return result;
    }
  }

  /**
   * Nothing new is created here. The containers the flow already owns are filled in place, so the
   * flow must be non-null, and the children are taken by position, so their order must match
   * toXML.
   */
  void fromXML(
      XMLElementIF xmlFlow,
      Flow flow,
      TargetSystemContainer tsc,
      SduContainer sduContainer)
      throws XMLReconstructionException {

    // check for correct xml elem
    checkForCorrectRootElem(xmlFlow);
    XMLElementIteratorIF subEl = xmlFlow.getXMLSubElements();

    // fill new sdu container
    NewSduContainerXMLizer.getInstance().fromXML(
        subEl.getNextXMLElement(),
        flow.getNewSduContainer());

    // fill deployment action container
    DeploymentActionContainerXMLizer.getInstance().fromXML(
        subEl.getNextXMLElement(),
        flow.getDeploymentActionContainer(),
        tsc,
        sduContainer);

  }

}
