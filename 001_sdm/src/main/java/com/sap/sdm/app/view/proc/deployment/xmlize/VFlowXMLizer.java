/*
 * Converts a whole deployment flow to and from a "Flow" element. The first four children are
 * required and read by position: new SDU container, virtual repository, deployment action
 * container and state. These are followed by up to three optional strategy elements, written only
 * when set and read by name in any order. The repository must be read before the action container,
 * because its SDU and deployment containers are what the action readers use to resolve component
 * and deployment references. The parts are then combined by VFlowFactory.createFlow.
 */
package com.sap.sdm.app.view.proc.deployment.xmlize;

import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.xmlize.VRepositoryXMLizer;
import com.sap.sdm.app.view.proc.deployment.VComponentVersionHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VDeployParameterHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionContainer;
import com.sap.sdm.app.view.proc.deployment.VErrorHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VFlow;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;
import com.sap.sdm.app.view.proc.deployment.VNewSduContainer;
import com.sap.sdm.app.view.proc.deployment.VState;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

public class VFlowXMLizer extends AbstractXMLizer {

  private static final String XMLNAME = "Flow";


  private static final String XMLNAME_DEPLOY_PARAM_HANDL_UPD_STRATEGY = "DeplParUpdStrategy";
  private static final String XMLNAME_SDUVERSIONHANDLING_STRATEGY = "SduVersStrategy";
  /**
   * These three tags are the only optional children that fromXML recognises after the four
   * required ones.
   */
  private static final String XMLNAME_ERROR_HANDLING_STRATEGY = "ActGrphIterStrategy";

  private static VFlowXMLizer instance = new VFlowXMLizer();

  private VFlowXMLizer() {
    super(XMLNAME);
  }

  public static VFlowXMLizer getInstance() {
    return instance;
  }

  public VFlow fromXML(XMLElementIF xmlFlow) throws XMLReconstructionException {
    checkForCorrectRootElem(xmlFlow);

    XMLElementIteratorIF subEls = xmlFlow.getXMLSubElements();

    VFlowFactory flowFact = VFlowFactory.getInstance();

    VNewSduContainer newSduContainer = VNewSduContainerXMLizer.getInstance().fromXML(subEls.getNextXMLElement());

    VRepository virtualRepository = VRepositoryXMLizer.getInstance().fromXML(subEls.getNextXMLElement());

    // This call depends on virtualRepository from the line above; reading the action container
    // before the repository would leave nothing to resolve SDUs and deployments against.
    VDeploymentActionContainer deplActContainer = VDeploymentActionContainerXMLizer.getInstance().fromXML(subEls.getNextXMLElement(),virtualRepository.getSduContainer(),virtualRepository.getDeploymentContainer());


    VState state = VStateXMLizer.getInstance().fromXML(subEls.getNextXMLElement());

    // A strategy whose element is absent stays null and is passed to createFlow as null, mirroring
    // toXML, which omits null strategies.
    VDeployParameterHandlingStrategy deplParamHandlingStrategy = null;
    VComponentVersionHandlingStrategy compVersionHandlingStrategy = null;
    VErrorHandlingStrategy errorHandlingStrategy = null;

    // Children with other names are skipped without error. If a tag appears twice, the later value
    // replaces the earlier one.
    while(subEls.hasNextXMLElement()){
      XMLElementIF nextElem = subEls.getNextXMLElement();
      if(nextElem.getName().equals(XMLNAME_DEPLOY_PARAM_HANDL_UPD_STRATEGY)){
        deplParamHandlingStrategy = VDeployParameterHandlingStrategy.getByName(
                              getContentFromElem(XMLNAME_DEPLOY_PARAM_HANDL_UPD_STRATEGY, nextElem));
      } else if(nextElem.getName().equals(XMLNAME_SDUVERSIONHANDLING_STRATEGY)){
          compVersionHandlingStrategy = VComponentVersionHandlingStrategy.getByName(
                              getContentFromElem(XMLNAME_SDUVERSIONHANDLING_STRATEGY, nextElem));
      } else if(nextElem.getName().equals(XMLNAME_ERROR_HANDLING_STRATEGY)){
        errorHandlingStrategy = VErrorHandlingStrategy.getByName(
                              getContentFromElem(XMLNAME_ERROR_HANDLING_STRATEGY, nextElem));
      }
    }

    return flowFact.createFlow(newSduContainer, virtualRepository, deplActContainer, state, deplParamHandlingStrategy, compVersionHandlingStrategy,
                               errorHandlingStrategy);
  }

  /**
   * The four required children are added in exactly the order fromXML reads them by position.
   */
  public XMLElementIF toXML(VFlow flow) {
    XMLElementIF result = createRootElem();

    result.add(VNewSduContainerXMLizer.getInstance().toXML(flow.getNewSduContainer()));

    result.add(VRepositoryXMLizer.getInstance().toXML(flow.getVirtualRepository()));

    result.add(VDeploymentActionContainerXMLizer.getInstance().toXML(flow.getDeploymentActionContainer()));

    result.add(VStateXMLizer.getInstance().toXML(flow.getVState()));

    // Each strategy is written with toString and read back with its getByName, so the two must
    // agree on the text for the value to survive a round trip.
    if(flow.getDeployParamHandlingUpdateStrategy()!=null){
      result.add(createElemWithNameAndContent(XMLNAME_DEPLOY_PARAM_HANDL_UPD_STRATEGY,
                        flow.getDeployParamHandlingUpdateStrategy().toString()));
    }

    if(flow.getComponentVersionHandlingStrategy()!=null){
      result.add(createElemWithNameAndContent(XMLNAME_SDUVERSIONHANDLING_STRATEGY,
                          flow.getComponentVersionHandlingStrategy().toString()));
    }

    if(flow.getErrorHandlingStrategy()!=null){
      result.add(createElemWithNameAndContent(XMLNAME_ERROR_HANDLING_STRATEGY,
                          flow.getErrorHandlingStrategy().toString()));
    }



    return result;
  }

}
