/*
 * Converts a container of deployment actions to and from an XML element whose children are the
 * individual actions. Writing walks the container's action array and hands each action to
 * VDeploymentActionXMLizer. Reading sends each child back through the same helper, passing the SDU
 * and deployment containers along so every action can resolve what it refers to. The container is
 * then rebuilt through VFlowFactory. One shared instance does all the work and keeps no per-call
 * state.
 */
package com.sap.sdm.app.view.proc.deployment.xmlize;

import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionContainer;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.ArrayList;
import java.util.List;

final class VDeploymentActionContainerXMLizer extends AbstractXMLizer {

  private static final String XMLNAME = "DeplActC";

  private static VDeploymentActionContainerXMLizer instance =
    new VDeploymentActionContainerXMLizer();

  private VDeploymentActionContainerXMLizer() {
    super(XMLNAME);
  }

  static VDeploymentActionContainerXMLizer getInstance() {
    return instance;
  }

  /**
   * Every child element is taken to be a deployment action, so any other kind of child fails in
   * the per-action reader. Zero children yield a zero-length array rather than null, and the
   * children's document order becomes the array order.
   */
  VDeploymentActionContainer fromXML(XMLElementIF xmlDeplActContainer, VSduContainer sduContainer, VDeplContainer deplContainer)
    throws XMLReconstructionException {
    checkForCorrectRootElem(xmlDeplActContainer);

    XMLElementIteratorIF subEls = xmlDeplActContainer.getXMLSubElements();
    List  deplActList = new ArrayList();
    while (subEls.hasNextXMLElement()) {
      deplActList.add(
        VDeploymentActionXMLizer.getInstance().fromXML(subEls.getNextXMLElement(), sduContainer, deplContainer));
    }

    // Sizing the array from the list and then calling toArray fills this exact array, so the
    // factory receives the actions in the order they were read.
    VDeploymentAction[] deplActs = new VDeploymentAction[deplActList.size()];
    deplActList.toArray(deplActs);

    VFlowFactory flowFact = VFlowFactory.getInstance();
    return flowFact.createDeploymentActionContainer(deplActs);
  }

  XMLElementIF toXML(VDeploymentActionContainer cont) {
    XMLElementIF result = createRootElem();

    // Actions are written in the order getAllDeploymentActions returns them, and fromXML restores
    // that same order.
    VDeploymentAction[] deplActions = cont.getAllDeploymentActions();
    for (int i=0; i<deplActions.length; i++) {
      result.add(VDeploymentActionXMLizer.getInstance().toXML(deplActions[i]));
    }

    return result;
  }


}
