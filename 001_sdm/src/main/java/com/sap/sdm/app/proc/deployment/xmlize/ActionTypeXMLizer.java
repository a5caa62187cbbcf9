/*
 * Converts the four ActionTypeSpecific variants to and from an "ActionTypeSpecific" element whose
 * "type" attribute names the variant. Writing uses double dispatch: toXML calls accept, which
 * lands in the matching visit method, and that method leaves its element in the shared result
 * field for toXML to return. Reading picks a private builder from the type attribute. Each builder
 * walks the sub-elements strictly in the order its visit method wrote them and rebuilds the object
 * through FlowFactory, handing deployments and components to the repository XMLizerTool. The
 * single instance is reached through getInstance.
 */
package com.sap.sdm.app.proc.deployment.xmlize;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.FlowFactory;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.List;
import java.util.Vector;

final class ActionTypeXMLizer extends AbstractXMLizer
  implements ActionTypeSpecificVisitor {
  private static final Logger log = Logger.getLogger();

  /* XML TAGS AND ATTRIBUTES */

  private static final String XMLNAME = "ActionTypeSpecific";
  /**
   * The values of this attribute select the variant; the visit methods and fromXML must use the
   * same ones.
   */
  private static final String XMLATTR_TYPE = "type";
  private static final String XMLATTR_TYPE_VALUE_INITIAL = "InitialDeployment";
  private static final String XMLATTR_TYPE_VALUE_NOT_DEPLOYED =
    "NotDeployed";
  private static final String XMLATTR_TYPE_VALUE_UPDATE = "Update";
  private static final String XMLATTR_TYPE_VALUE_USEEXISTING =
    "UseExisting";
  private static final String XMLNAME_DEPLOY_ACT_ID = "DeployActID";
  private static final String XMLNAME_REQ_DEPL_IDS = "RequiredDeplIDs";
  private static final String XMLNAME_ID = "ID";
  private static final String XMLNAME_ACTION_STATE = "ActionState";

  /* END XML TAGS AND ATTRIBUTES */

  private static final ActionTypeXMLizer instance =
    new ActionTypeXMLizer();

  /**
   * Scratch slot shared by toXML and the visit methods; it holds one call's element between accept
   * and return, so on the single shared instance two toXML calls must not overlap.
   */
  private XMLElementIF result;

  private ActionTypeXMLizer() {
    super(XMLNAME);
  }

  static ActionTypeXMLizer getInstance() {
    return instance;
  }

  XMLElementIF toXML(ActionTypeSpecific actionTypeSpecific) {
    // Cleared first so that a call never returns an earlier call's element.
    result = null;

    actionTypeSpecific.accept(this);

    return result;
  }

  ActionTypeSpecific fromXML(
    XMLElementIF xmlActionTypeSpecific,
    TargetSystemContainer tsc,
    SduContainer sduContainer)
    throws XMLReconstructionException {

    checkForCorrectRootElem(xmlActionTypeSpecific);

    // type attribute decides XML -> ConcreteActionType
    String attrType = null;
    try {
      attrType = xmlActionTypeSpecific.getAttrString(XMLATTR_TYPE);
    } catch (XMLException xe) {
      // a missing attribute is reported below as unknown value
    }

    if (XMLATTR_TYPE_VALUE_INITIAL.equals(attrType))
      return initialDeploymentFromXML(
        xmlActionTypeSpecific,
        tsc,
        sduContainer);
    if (XMLATTR_TYPE_VALUE_UPDATE.equals(attrType))
      return updateFromXML(xmlActionTypeSpecific, tsc, sduContainer);
    if (XMLATTR_TYPE_VALUE_USEEXISTING.equals(attrType))
      return useExistingFromXML(
        xmlActionTypeSpecific,
        tsc,
        sduContainer);
    if (XMLATTR_TYPE_VALUE_NOT_DEPLOYED.equals(attrType))
      return containingSduNotDeployedFromXML(
        xmlActionTypeSpecific,
        tsc,
        sduContainer);

    // With no readable type attribute the text reads "ActionTypeXMLizer.fromXML: Unknown attribute
    // value null"; it is logged and then thrown.
    String errText =
      "ActionTypeXMLizer.fromXML: Unknown attribute value " + attrType;
    log.error(errText);
    throw new XMLReconstructionException(errText);
  }

  /**
   * Writes four children in this order: DeployActID, the new deployment, RequiredDeplIDs and
   * ActionState. initialDeploymentFromXML reads them back by position, so any change here must be
   * mirrored there.
   */
  public void visit(InitialDeployment initialDeployment) {
    result = createRootElem();
    result.addAttr(XMLATTR_TYPE, XMLATTR_TYPE_VALUE_INITIAL);

    result.add(
      createElemWithNameAndContent(
        XMLNAME_DEPLOY_ACT_ID,
        initialDeployment.getDeploymentActionID()));

    result.add(
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().toXML(
        initialDeployment.getNewDeployment()));

    result.add(
      requiredDeploymentIDsToXML(
        initialDeployment.getIDsOfRequiredDeployments()));

    result.add(
      createElemWithNameAndContent(
        XMLNAME_ACTION_STATE,
        initialDeployment.getActionState().toString()));
  }

  /**
   * Writes DeployActID, the existing deployment, the new deployment, RequiredDeplIDs and
   * ActionState; updateFromXML relies on the existing deployment coming before the new one.
   */
  public void visit(Update update) {
    result = createRootElem();
    result.addAttr(XMLATTR_TYPE, XMLATTR_TYPE_VALUE_UPDATE);

    result.add(
      createElemWithNameAndContent(
        XMLNAME_DEPLOY_ACT_ID,
        update.getDeploymentActionID()));

    result.add(
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().toXML(
        update.getExistingDeployment()));

    result.add(
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().toXML(update.getNewDeployment()));

    result.add(
      requiredDeploymentIDsToXML(update.getIDsOfRequiredDeployments()));

    result.add(
      createElemWithNameAndContent(
        XMLNAME_ACTION_STATE,
        update.getActionState().toString()));
  }

  /**
   * Writes only DeployActID and the existing and new deployments; no required IDs or action state
   * are stored, and useExistingFromXML reads none.
   */
  public void visit(UseExistingDeployment useExistingDeployment) {
    result = createRootElem();
    result.addAttr(XMLATTR_TYPE, XMLATTR_TYPE_VALUE_USEEXISTING);

    result.add(
      createElemWithNameAndContent(
        XMLNAME_DEPLOY_ACT_ID,
        useExistingDeployment.getDeploymentActionID()));

    result.add(
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().toXML(
        useExistingDeployment.getExistingDeployment()));

    result.add(
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().toXML(
        useExistingDeployment.getNewDeployment()));
  }

  /**
   * Stores the containing Sdu by its component only; containingSduNotDeployedFromXML looks the Sdu
   * up again in the SduContainer it is given.
   */
  public void visit(ContainingSduNotDeployed contSduNotDeployed) {
    result = createRootElem();
    result.addAttr(XMLATTR_TYPE, XMLATTR_TYPE_VALUE_NOT_DEPLOYED);

    result.add(
      createElemWithNameAndContent(
        XMLNAME_DEPLOY_ACT_ID,
        contSduNotDeployed.getDeploymentActionID()));

    result.add(
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().toXML(
        contSduNotDeployed.getNewDeployment()));

    result.add(
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().toXML(
        contSduNotDeployed.getContainingSdu().getComponent()));
  }

  private ActionTypeSpecific initialDeploymentFromXML(
    XMLElementIF xmlInitialDeployment,
    TargetSystemContainer tsc,
    SduContainer sduContainer)
    throws XMLReconstructionException {

    // Each getNextXMLElement takes the next child in the order visit(InitialDeployment) wrote
    // them.
    XMLElementIteratorIF subEl = xmlInitialDeployment.getXMLSubElements();

    // Only the name of the DeployActID child is checked; its content is not passed to the factory.
    checkForCorrectElem(XMLNAME_DEPLOY_ACT_ID, subEl.getNextXMLElement());

    ActionTypeSpecific result =
      FlowFactory.getInstance().createActionTypeInitialDeployment(
        com.sap.sdm.repo.xmlize.XMLizerTool
          .getInstance()
          .deploymentFromXML(
            subEl.getNextXMLElement(),
            tsc,
            sduContainer),
        requiredDeploymentIDsFromXML(subEl.getNextXMLElement()));

    // The action state is set after construction, from the fourth child.
    result.setActionState(stateFromXML(subEl.getNextXMLElement()));

    return result;
  }

  private ActionTypeSpecific updateFromXML(
    XMLElementIF xmlUpdate,
    TargetSystemContainer tsc,
    SduContainer sduContainer)
    throws XMLReconstructionException {

    XMLElementIteratorIF subEl = xmlUpdate.getXMLSubElements();

    // Same DeployActID check as in the initial case: the name is verified and the content dropped.
    checkForCorrectElem(XMLNAME_DEPLOY_ACT_ID, subEl.getNextXMLElement());

    // Java evaluates arguments left to right, so the first deployment read is the one
    // visit(Update) wrote from getExistingDeployment, and the second is the new one.
    ActionTypeSpecific result =
      FlowFactory.getInstance().createActionTypeUpdate(
        com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().deploymentFromXML(
          subEl.getNextXMLElement(),
          tsc,
          sduContainer),
        com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().deploymentFromXML(
          subEl.getNextXMLElement(),
          tsc,
          sduContainer),
        requiredDeploymentIDsFromXML(subEl.getNextXMLElement()));

    result.setActionState(stateFromXML(subEl.getNextXMLElement()));

    return result;
  }

  /**
   * Turns the ActionState element's content back into a constant through ActionState.getByName. A
   * null result, a name it does not map, becomes an XMLReconstructionException that names the
   * content.
   */
  private ActionState stateFromXML(XMLElementIF xmlState)
    throws XMLReconstructionException {

    String xmlContent =
      getContentFromElem(XMLNAME_ACTION_STATE, xmlState);
    ActionState state = ActionState.getByName(xmlContent);
    if (state == null)
      throw new XMLReconstructionException(
        "Can't reconstruct action state from XML: " + xmlContent);

    return state;
  }

  private ActionTypeSpecific useExistingFromXML(
    XMLElementIF xmlUseExisting,
    TargetSystemContainer tsc,
    SduContainer sduContainer)
    throws XMLReconstructionException {

    XMLElementIteratorIF subEl = xmlUseExisting.getXMLSubElements();

    checkForCorrectElem(XMLNAME_DEPLOY_ACT_ID, subEl.getNextXMLElement());

    // Arguments are read left to right, so the existing deployment comes first and the new one
    // second, matching visit(UseExistingDeployment).
    return FlowFactory.getInstance().createActionTypeUseExistingDeployment(
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().deploymentFromXML(
        subEl.getNextXMLElement(),
        tsc,
        sduContainer),
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().deploymentFromXML(
        subEl.getNextXMLElement(),
        tsc,
        sduContainer));
  }

  private ActionTypeSpecific containingSduNotDeployedFromXML(
    XMLElementIF xmlContSdu,
    TargetSystemContainer tsc,
    SduContainer sduContainer)
    throws XMLReconstructionException {

    XMLElementIteratorIF subEl = xmlContSdu.getXMLSubElements();

    checkForCorrectElem(XMLNAME_DEPLOY_ACT_ID, subEl.getNextXMLElement());

    // Read into a local so the new deployment is consumed before the component element that
    // follows it.
    Deployment newDeployment =
      com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().deploymentFromXML(
        subEl.getNextXMLElement(),
        tsc,
        sduContainer);

    // The third child holds only a component; the Sdu object itself comes from
    // sduContainer.getSdu, not from the XML.
    Sdu containingSdu =
      sduContainer.getSdu(
        com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().componentFromXML(
          subEl.getNextXMLElement()));

    return FlowFactory
      .getInstance()
      .createActionTypeContainingSduNotDeployed(
        newDeployment,
        containingSdu);
  }

  /**
   * Emits one ID child per entry in array order, and an empty array yields an empty
   * RequiredDeplIDs element. For example, {"a", "b"} becomes RequiredDeplIDs with two ID children,
   * "a" then "b".
   */
  private XMLElementIF requiredDeploymentIDsToXML(String[] requiredDeplIDs) {
    XMLElementIF result = createElemWithName(XMLNAME_REQ_DEPL_IDS);
    for (int i = 0; i < requiredDeplIDs.length; i++) {
      result.add(
        createElemWithNameAndContent(XMLNAME_ID, requiredDeplIDs[i]));
    }

    return result;
  }

  /**
   * Reverses requiredDeploymentIDsToXML: every child must be named ID, and its content lands in
   * the array in document order. An element with no children gives a zero-length array, not null.
   */
  private String[] requiredDeploymentIDsFromXML(XMLElementIF xmlReqDeplIDs)
    throws XMLReconstructionException {
    checkForCorrectElem(XMLNAME_REQ_DEPL_IDS, xmlReqDeplIDs);

    XMLElementIteratorIF subEl = xmlReqDeplIDs.getXMLSubElements();

    List result = new Vector();
    while (subEl.hasNextXMLElement())
      result.add(
        getContentFromElem(
          XMLNAME_ID,
          subEl.getNextXMLElement()));

    return (String[]) result.toArray(new String[result.size()]);
  }
}
