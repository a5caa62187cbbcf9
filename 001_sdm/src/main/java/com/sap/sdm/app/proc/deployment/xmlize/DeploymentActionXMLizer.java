/*
 * Converts a DeploymentAction to an XML element and back through one shared instance. toXML writes
 * the action type, the grouped action IDs, the top-level flag and, only when the action has a
 * processor, an ActionProcessor element, in that order. fromXML reads the children back by
 * position in that same order, so the two methods must change together. Reconstruction builds the
 * action through FlowFactory and then, if the optional processor element follows, asks the new
 * action to create its processor.
 */
package com.sap.sdm.app.proc.deployment.xmlize;

import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.FlowFactory;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.HashSet;
import java.util.Set;

/**
 * A simple XMLizer for <code>DeploymentAction</code>.
 * 
 */
final class DeploymentActionXMLizer extends AbstractXMLizer {

  /**
   * Used only to record a processor creation failure in fromXML before it is rethrown.
   */
  private final static Logger log = Logger.getLogger();

  /**
   * Created eagerly; the private constructor keeps other code from making more instances.
   */
  private final static DeploymentActionXMLizer instance = new DeploymentActionXMLizer();

  private final static String XMLNAME = "DeploymentAction";

  private final static String XMLNAME_IS_TOP_LEVEL = "IsTopLevel";

  private final static String XMLNAME_ACTION_PROC = "ActionProcessor";

  private final static String XMLNAME_GROUPED_DEPL_ACTS = "GroupedDeplActions";

  private final static String XMLNAME_DEPLOY_ACT_ID = "DeplActID";

  private DeploymentActionXMLizer() {

    super(XMLNAME);
  }

  static DeploymentActionXMLizer getInstance() {
    return instance;
  }

  /**
   * The order of the add calls is the saved format, because fromXML takes children by position, so
   * reordering them breaks reading of saved state.
   */
  XMLElementIF toXML(DeploymentAction action) {
    XMLElementIF result = createRootElem();

    // ActionType
    result.add(ActionTypeXMLizer.getInstance().toXML(
        action.getActionTypeSpecific()));

    // Grouped Deployment Action IDs
    result.add(groupedDeploymentActionIDsToXML(action));

    // Is topLevel?
    result.add(createElemWithNameAndContent(
        XMLNAME_IS_TOP_LEVEL,
        action.isTopLevel()));

    // ActionProcessor
    result.addWhenNotNull(deploymentActionProcessorToXMLWhenNotNull(action));

    return result;
  }

  /**
   * The tsc and sduContainer arguments are only passed on to ActionTypeXMLizer. The first three
   * children are consumed without any check of whether they exist, so a document must contain all
   * of them.
   */
  DeploymentAction fromXML(
      XMLElementIF xmlDeploymentAction,
      TargetSystemContainer tsc,
      SduContainer sduContainer)
      throws XMLReconstructionException {

    // check for correct xml elem
    checkForCorrectRootElem(xmlDeploymentAction);

    XMLElementIteratorIF subEl = xmlDeploymentAction.getXMLSubElements();

    // create the new DeploymentAction from action type, grouped IDs
    // and top level flag
    DeploymentAction result =
        FlowFactory.getInstance().createDeploymentAction(
            ActionTypeXMLizer.getInstance().fromXML(
                subEl.getNextXMLElement(),
                tsc,
                sduContainer),
            null,
            groupedDeploymentActionIDsFromXML(subEl.getNextXMLElement()),
            getContentFromElemAsBoolean(
                XMLNAME_IS_TOP_LEVEL,
                subEl.getNextXMLElement()));

    // analyze next element
    boolean createDeploymentActionProcessor = false;
    // Stays null when no ActionProcessor element follows, and also when that element has no child;
    // in the second case a processor is still created, with default values.
    XMLElementIF xmlProcessorConfig = null;
    // Looks at the fourth child. toXML writes it only when the action had a processor, so its
    // absence is normal and means that no processor is created.
    if (isXMLElementForDeploymentActionProcessor(subEl.getNextXMLElement())) {
      // set the deployment action processor (processor config)
      createDeploymentActionProcessor = true;
      xmlProcessorConfig =
          processorConfigFromXML(subEl.getCurrentXMLElement());
    }

    // finally create the deployment action processor, if it should be created
    if (createDeploymentActionProcessor) {
      try {
        if (xmlProcessorConfig == null) {
          // with default values
          result.createDeploymentActionProcessor(false);
        }
        else {
          // with specified values from xml
          result.createDeploymentActionProcessor(false, xmlProcessorConfig);
        }
      }
      catch (DeploymentActionException e) {
        // Names the component of the selected SDU so that the failing target system can be found;
        // only the message of the original exception is carried into the
        // XMLReconstructionException.
        String errText =
            "Error occurred in target system of " + result.getSelectedSdu().getComponent()
            + ": " + e.getMessage();
        log.error(errText);
        throw new XMLReconstructionException(errText);
      }
    }

    return result;
  }

  /**
   * Resolves a component element to the SDU held in the repository's own SduContainer, not the
   * container passed to fromXML, and throws when the repository has no SDU for that component.
   */
  private Sdu selectedSduFromXML(XMLElementIF xmlSelectedSdu)
      throws XMLReconstructionException {

    SduContainer sduContainer =
        RepositoryManager.getInstance().getRepository().getSduContainer();

    // create sdu component
    Component selectedComp =
        com.sap.sdm.repo.xmlize.XMLizerTool.getInstance().componentFromXML(xmlSelectedSdu);

    // get selected sdu from repository
    Sdu selectedSdu = sduContainer.getSdu(selectedComp);

    if (selectedSdu == null) {
      throw new XMLReconstructionException(
          "Could not reconstruct selected SDU from component " + selectedComp);
    }

    return selectedSdu;
  }

  /**
   * Returns null when the action or its processor is null, so addWhenNotNull in toXML omits the
   * element. Otherwise the wrapper is written even when the configuration is null, which leaves it
   * empty.
   */
  private XMLElementIF deploymentActionProcessorToXMLWhenNotNull(
      DeploymentAction deplAction) {
    // first check if there is no need to set the attribute,
    // since it is not set
    if (deplAction == null
        || deplAction.getDeploymentActionProcessor() == null) {
      return null;
    }
    else {
      XMLElementIF result = createElemWithName(XMLNAME_ACTION_PROC);

      result.addWhenNotNull(deplAction.getDeploymentActionProcessor().actionConfigurationToXML());

      return result;
    }
  }

  /**
   * Converts the grouped deployment action IDs into an XML element with one
   * sub element per ID.
   */
  private XMLElementIF groupedDeploymentActionIDsToXML(DeploymentAction deplAction) {
    XMLElementIF result = createElemWithName(XMLNAME_GROUPED_DEPL_ACTS);
    String[] groupedDeplActionIDs = deplAction.getGroupedDeploymentActionIDs();
    // Writes one DeplActID child per ID, in array order; an empty array gives an empty
    // GroupedDeplActions element, which reads back as an empty array.
    for (int i = 0; i < groupedDeplActionIDs.length; i++) {
      result.add(createElemWithNameAndContent(
          XMLNAME_DEPLOY_ACT_ID,
          groupedDeplActionIDs[i]));
    }
    return result;
  }

  /**
   * Returns the distinct grouped deployment action IDs read from the xml
   * element.
   */
  private String[] groupedDeploymentActionIDsFromXML(
      XMLElementIF xmlGroupedDeplActionIDs)
      throws XMLReconstructionException {
    checkForCorrectElem(XMLNAME_GROUPED_DEPL_ACTS, xmlGroupedDeplActionIDs);
    // A HashSet drops duplicates and loses order: IDs a, b, a read back as two entries, a and b,
    // in no fixed order.
    Set ids = new HashSet();
    XMLElementIteratorIF subEl = xmlGroupedDeplActionIDs.getXMLSubElements();
    while (subEl.hasNextXMLElement()) {
      // getCurrentXMLElement refers to the element just returned by getNextXMLElement, so the
      // content read is that of the DeplActID child checked here.
      checkForCorrectElem(XMLNAME_DEPLOY_ACT_ID, subEl.getNextXMLElement());
      ids.add(subEl.getCurrentXMLElement().getContent());
    }
    return (String[]) ids.toArray(new String[ids.size()]);
  }

  private boolean isXMLElementForDeploymentActionProcessor(
      XMLElementIF xmlElement) {
    return hasName(xmlElement, XMLNAME_ACTION_PROC);
  }

  private XMLElementIF processorConfigFromXML(XMLElementIF xmlDeplActProc)
      throws XMLReconstructionException {
    checkForCorrectElem(XMLNAME_ACTION_PROC, xmlDeplActProc);
    // Only the first child is taken as the processor configuration; any further children are
    // ignored.
    return xmlDeplActProc.getXMLSubElements().getNextXMLElement();
  }
}
