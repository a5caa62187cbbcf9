/*
 * Saves the three strategy settings of a SessionConfiguration as text elements, each holding the
 * strategy's toString value. It restores them by looking each name up with that strategy type's
 * getByName. Reading takes the three children by position in the order toXML writes them: deploy
 * parameter handling, component version handling, then error handling. A name that getByName does
 * not resolve raises XMLReconstructionException.
 */
package com.sap.sdm.app.proc.deployment.xmlize;

import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;
import com.sap.sdm.app.proc.deployment.DeployParameterHandlingStrategy;
import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;
import com.sap.sdm.app.proc.deployment.SessionConfiguration;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Xmlizer for <code>SessionConfiguration</code> objects.
 * 
 */
final class SessionConfigurationXMLizer extends AbstractXMLizer {

  private final static String XMLNAME = "SessionConfiguration";

  private final static String XMLNAME_DEPLOY_PARAM_HANDL_UPD_STRATEGY =
      "DeployParamHandlingUpdateStrategy";

  private final static String XMLNAME_COMP_VERS_HANDLING_STRATEGY =
      "ComponentVersionHandlingStrategy";

  private final static String XMLNAME_ERROR_HANDLING_STRATEGY =
      "ErrorHandlingStrategy";

  private static SessionConfigurationXMLizer instance =
      new SessionConfigurationXMLizer();

  private SessionConfigurationXMLizer() {

    super(XMLNAME);
  }

  static SessionConfigurationXMLizer getInstance() {
    return instance;
  }

  private XMLElementIF deployParamUpdateHandlingStrategyToXML(SessionConfiguration sessionConfig) {

    // A null configuration yields no element, which addWhenNotNull in toXML then skips.
    if (sessionConfig == null) {
      return null;
    }
    // The stored text is the strategy's toString value, so it must be a name that getByName
    // accepts for the round trip to work.
    return createElemWithNameAndContent(
        XMLNAME_DEPLOY_PARAM_HANDL_UPD_STRATEGY,
        sessionConfig.getDeployParamHandlingUpdateStrategy().toString());
  }

  private DeployParameterHandlingStrategy deployParamUpdateHandlingStrategyFromXML(
      XMLElementIF elem) throws XMLReconstructionException {

    String strategyName =
        getContentFromElem(XMLNAME_DEPLOY_PARAM_HANDL_UPD_STRATEGY, elem);
    DeployParameterHandlingStrategy strategy =
        DeployParameterHandlingStrategy.getByName(strategyName);
    // A null from getByName is treated as an unknown name and turned into an exception instead of
    // being stored.
    if (strategy == null) {
      throw new XMLReconstructionException(
          "Unknown deploy parameter handling strategy " + strategyName);
    }

    return strategy;
  }

  private XMLElementIF compVersHandlingStrategyToXML(SessionConfiguration sessionConfig) {

    if (sessionConfig == null) {
      return null;
    }
    return createElemWithNameAndContent(
        XMLNAME_COMP_VERS_HANDLING_STRATEGY,
        sessionConfig.getComponentVersionHandlingStrategy().toString());
  }

  private ComponentVersionHandlingStrategy compVersHandlingStrategyFromXML(
      XMLElementIF elem) throws XMLReconstructionException {

    String strategyName =
        getContentFromElem(
        XMLNAME_COMP_VERS_HANDLING_STRATEGY,
        elem);

    ComponentVersionHandlingStrategy strategy =
        ComponentVersionHandlingStrategy.getByName(strategyName);
    if (strategy == null) {
      throw new XMLReconstructionException(
          "Unknown component version handling strategy " + strategyName);
    }

    return strategy;
  }

  private XMLElementIF errorHandlingStrategyToXML(SessionConfiguration sessionConfig) {

    return createElemWithNameAndContent(
        XMLNAME_ERROR_HANDLING_STRATEGY,
        sessionConfig.getErrorHandlingStrategy().toString());
  }

  private ErrorHandlingStrategy errorHandlingStrategyFromXML(
      XMLElementIF elem) throws XMLReconstructionException {

    String strategyName = getContentFromElem(XMLNAME_ERROR_HANDLING_STRATEGY, elem);

    // Looked up by the exact text that errorHandlingStrategyToXML wrote from toString.
    ErrorHandlingStrategy strategy = ErrorHandlingStrategy.getByName(strategyName);
    if (strategy == null) {
      throw new XMLReconstructionException(
          "Unknown error handling strategy " + strategyName);
    }

    return strategy;
  }

  /**
   * Children are added in the order fromXML reads them, so changing this order breaks reading of
   * saved configurations.
   */
  XMLElementIF toXML(SessionConfiguration sessionConfig) {

    XMLElementIF result = createRootElem();
    result.addWhenNotNull(deployParamUpdateHandlingStrategyToXML(
        sessionConfig));
    result.addWhenNotNull(compVersHandlingStrategyToXML(sessionConfig));
    result.addWhenNotNull(errorHandlingStrategyToXML(sessionConfig));
    return result;
  }

  /**
   * Each setter runs as soon as its element is parsed, so when a later element fails, the
   * strategies before it have already been changed on sessionConfiguration.
   */
  void fromXML(XMLElementIF xmlSessionConfiguration, SessionConfiguration sessionConfiguration)
      throws XMLReconstructionException {

    checkForCorrectRootElem(xmlSessionConfiguration);
    // All three children must be present and in the fixed order; any children after the third are
    // not read.
    XMLElementIteratorIF childs = xmlSessionConfiguration.getXMLSubElements();

    sessionConfiguration.setDeployParamHandlingUpdateStrategy(
        deployParamUpdateHandlingStrategyFromXML(
        childs.getNextXMLElement()));
    sessionConfiguration.setComponentVersionHandlingStrategy(
        compVersHandlingStrategyFromXML(
        childs.getNextXMLElement()));
    sessionConfiguration.setErrorHandlingStrategy(errorHandlingStrategyFromXML(
        childs.getNextXMLElement()));
  }
}
