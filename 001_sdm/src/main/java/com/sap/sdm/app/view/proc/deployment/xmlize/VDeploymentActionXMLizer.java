/*
 * Converts one deployment action to and from an XML element with six children in a fixed order:
 * action ID, selected component, action type, action state, top-level flag and a list of grouped
 * action IDs. Reading consumes the children by position rather than by name, so the order written
 * in toXML must stay the order read in fromXML. On reading, the component is resolved to an SDU
 * through the SDU container, and the ID is resolved to a deployment through the deployment
 * container. The action is then built through VFlowFactory.
 */
package com.sap.sdm.app.view.proc.deployment.xmlize;

import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.app.view.model.xmlize.VComponentXMLizer;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionTypes;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.ArrayList;
import java.util.List;

final class VDeploymentActionXMLizer extends AbstractXMLizer {

  private static final String XMLNAME = "DeploymentAction";
  private static final String XMLNAME_DEPL_ACTION_ID = "DeplActionID";
  private static final String XMLNAME_GROUPED_ACTIONS = "GroupedActions";
  private static final String XMLNAME_ACTION_TYPE = "ActionType";
  private static final String XMLNAME_ACTION_STATE = "ActionState";
  private static final String XMLNAME_IS_TOPLEVEL = "IsTopLevel";

  private static VDeploymentActionXMLizer instance =
    new VDeploymentActionXMLizer();

  private VDeploymentActionXMLizer() {
    super(XMLNAME);
  }

  static VDeploymentActionXMLizer getInstance() {
    return instance;
  }

  VDeploymentAction fromXML(XMLElementIF xmlDeplAct, VSduContainer sduContainer, VDeplContainer deplContainer)
    throws XMLReconstructionException {
    checkForCorrectRootElem(xmlDeplAct);

    // Each getNextXMLElement call advances one child. Inserting, removing or reordering a child in
    // toXML shifts every later read.
    XMLElementIteratorIF subEls = xmlDeplAct.getXMLSubElements();
    String deplActionID = getContentFromElem(XMLNAME_DEPL_ACTION_ID, subEls.getNextXMLElement() );
    // The action's own ID doubles as the key for its deployment in deplContainer.
    VDeployment deployment = deplContainer.getDeployment(deplActionID);

    // The component element has no wrapper of its own; VComponentXMLizer reads it directly as the
    // second child.
    VComponent selectedComp = VComponentXMLizer.fromXML( subEls.getNextXMLElement() );
    VSdu selectedSdu = sduContainer.getSdu(selectedComp);
    // A component with no matching SDU in sduContainer stops reconstruction, because the action is
    // built around its selected SDU.
    if (selectedSdu == null)
      throw new XMLReconstructionException("No SDU with component "+selectedComp+" known");

    String actTypeName = getContentFromElem(XMLNAME_ACTION_TYPE, subEls.getNextXMLElement() );
    // toXML writes the type with toString, so getByTypeName must accept that text; an unknown name
    // raises an exception instead of giving a null type.
    VDeploymentActionTypes actType = VDeploymentActionTypes.getByTypeName(actTypeName);
    if (actType == null)
      throw new XMLReconstructionException("No VDeploymentActionType with name "+actTypeName+" known");

    // The state is stored as decimal text via String.valueOf and parsed back to an int here; for
    // example, 3 is written as "3".
    int actStatus = getContentFromElemAsInt(XMLNAME_ACTION_STATE, subEls.getNextXMLElement() );

    boolean isTopLevel = getContentFromElemAsBoolean(XMLNAME_IS_TOPLEVEL, subEls.getNextXMLElement() );

    checkForCorrectElem(XMLNAME_GROUPED_ACTIONS, subEls.getNextXMLElement() );
    // getCurrentXMLElement returns the GroupedActions element just checked, and its children are
    // the grouped IDs.
    XMLElementIteratorIF subSubEls = subEls.getCurrentXMLElement().getXMLSubElements();
    List deplIDList = new ArrayList();
    while (subSubEls.hasNextXMLElement()) {
      // An empty GroupedActions element gives a zero-length ID array, not null.
      deplIDList.add(getContentFromElem(XMLNAME_DEPL_ACTION_ID, subSubEls.getNextXMLElement()));
    }

    String[] deplIDs = new String[deplIDList.size()];
    deplIDList.toArray(deplIDs);

    VFlowFactory flowFact = VFlowFactory.getInstance();
    return flowFact.createDeploymentAction(deplActionID, deployment, selectedSdu, deplIDs, actType, actStatus, isTopLevel);
  }

  XMLElementIF toXML(VDeploymentAction deplAct) {
    XMLElementIF result = createRootElem();

    result.add(createElemWithNameAndContent(XMLNAME_DEPL_ACTION_ID, deplAct.getDeploymentActionID()));

    result.add( VComponentXMLizer.toXML( deplAct.getSelectedSdu().getComponent() ) );

    result.add(createElemWithNameAndContent(XMLNAME_ACTION_TYPE, deplAct.getActionType().toString()));

    result.add(createElemWithNameAndContent(XMLNAME_ACTION_STATE,
      String.valueOf(deplAct.getActionStatus())));

    result.add(createElemWithNameAndContent(XMLNAME_IS_TOPLEVEL, deplAct.isTopLevel()));

    String[] groupedActIDs = deplAct.getGroupedDeploymentActionsIDs();
    // The GroupedActions element is written even when there are no grouped IDs, because fromXML
    // requires it as the sixth child.
    XMLElementIF xmlGroupedIDs = createElemWithName(XMLNAME_GROUPED_ACTIONS);
    for (int i=0; i<groupedActIDs.length; i++) {
      xmlGroupedIDs.add(createElemWithNameAndContent(XMLNAME_DEPL_ACTION_ID, groupedActIDs[i]));
    }
    result.add(xmlGroupedIDs);

    return result;
  }




}
