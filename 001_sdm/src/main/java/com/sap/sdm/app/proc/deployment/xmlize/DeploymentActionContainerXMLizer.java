/*
 * Writes a DeploymentActionContainer as a "DeploymentActionContainer" element whose first child is
 * the new-deployment container and whose remaining children are its actions, one per
 * DeploymentAction through DeploymentActionXMLizer. fromXML creates no container: it fills the one
 * it is given, first the deployment container in place, then the actions through setUpContainer.
 */
package com.sap.sdm.app.proc.deployment.xmlize;

import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.ArrayList;
import java.util.List;

final class DeploymentActionContainerXMLizer
  extends AbstractXMLizer {
  /* XML TAGS AND ATTRIBUTES */
  private static final String XMLNAME =
    "DeploymentActionContainer";
  /* END XML TAGS AND ATTRIBUTES */

  private static DeploymentActionContainerXMLizer instance =
    new DeploymentActionContainerXMLizer();

  private DeploymentActionContainerXMLizer() {
    super(XMLNAME);
  }

  static DeploymentActionContainerXMLizer getInstance() {
    return instance;
  }

  XMLElementIF toXML(DeploymentActionContainer deplActionContainer) {
    // A null container gives null rather than an element.
    if (deplActionContainer == null)
      return null;
    // else:

    XMLElementIF result = createRootElem();

    result.add(
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().toXML(
        deplActionContainer.getNewDeploymentContainer()));

    DeploymentAction[] allDeplActions =
      deplActionContainer.getAllDeploymentActions();

    // Actions are written in the order getAllDeploymentActions returns them, and fromXML rebuilds
    // them in that same order.
    for (int i = 0; i < allDeplActions.length; i++)
      result.add(
        DeploymentActionXMLizer.getInstance().toXML(
          allDeplActions[i]));

    return result;
  }

  void fromXML(
    XMLElementIF xmlDeplActionContainer,
    DeploymentActionContainer actionCont,
    TargetSystemContainer tsc,
    SduContainer sduContainer)
    throws XMLReconstructionException {

    checkForCorrectRootElem(xmlDeplActionContainer);

    XMLElementIteratorIF subEl =
      xmlDeplActionContainer.getXMLSubElements();

    // The first child must be the deployment container; it is read into the container actionCont
    // already holds rather than into a new one.
    com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().deplContainerFromXML(
      subEl.getNextXMLElement(),
      actionCont.getNewDeploymentContainer(),
      tsc,
      sduContainer);

    List actionList = new ArrayList();
    // Every child after the first is taken as a deployment action; with none, setUpContainer
    // receives a zero-length array.
    while (subEl.hasNextXMLElement())
      actionList.add(
        DeploymentActionXMLizer.getInstance().fromXML(
          subEl.getNextXMLElement(),
          tsc,
          sduContainer));

    actionCont.setUpContainer(
      (DeploymentAction[]) actionList.toArray(new DeploymentAction[actionList.size()]));
  }
}
