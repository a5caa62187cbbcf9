/*
 * Saves and restores the session state held by the SessionStateManager singleton, written as three
 * children of a SessionState element: the session configuration, the flow and the current state of
 * the instance context. Restoring fills the existing configuration and flow objects in place and
 * replaces the instance context's current state, reading the children by position in that same
 * order.
 */
package com.sap.sdm.app.proc.deployment.xmlize;

import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.states.StateManager;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * The SessionStateManagerXMLizer is the singleton xmlizer to "save" and "load"
 * the SDM session state.
 *
 */
final class SessionStateManagerXMLizer extends AbstractXMLizer {

  private static final String XMLNAME = "SessionState";

  private static SessionStateManagerXMLizer instance =
      new SessionStateManagerXMLizer();

  private SessionStateManagerXMLizer() {

    super(XMLNAME);
  }

  static SessionStateManagerXMLizer getInstance() {
    return instance;
  }

  /**
   * Reads all three parts from SessionStateManager at the time of the call; the instance context
   * produces its own element.
   */
  XMLElementIF toXML() {
    XMLElementIF result = createRootElem();

    // SessionConfiguration
    result.add(SessionConfigurationXMLizer.getInstance().toXML(
        SessionStateManager.getInstance().getSessionConfiguration()));

    // Flow
    result.add(FlowXMLizer.getInstance().toXML(SessionStateManager.getInstance().getFlow()));

    // InstanceContext
    result.add(SessionStateManager.getInstance().getInstContext().toXML());

    return result;
  }

  /**
   * Parts are restored one after another, so a failure in the flow or the state leaves the
   * configuration already overwritten; tsc and sduContainer are used only for the flow.
   */
  void fromXML(
      XMLElementIF xmlSessionStateManager,
      TargetSystemContainer tsc,
      SduContainer sduContainer)
      throws XMLReconstructionException {

    // check for correct xml elem
    checkForCorrectRootElem(xmlSessionStateManager);

    XMLElementIteratorIF subEl = xmlSessionStateManager.getXMLSubElements();

    // SessionConfiguration
    SessionConfigurationXMLizer.getInstance().fromXML(
        subEl.getNextXMLElement(),
        SessionStateManager.getInstance().getSessionConfiguration());

    // Flow
    FlowXMLizer.getInstance().fromXML(
        subEl.getNextXMLElement(),
        SessionStateManager.getInstance().getFlow(),
        tsc,
        sduContainer);

    // InstContext
    SessionStateManager.getInstance().getInstContext().setCurrentState(
        StateManager.fromXML(subEl.getNextXMLElement()));

  }
}
