package com.sap.sdm.app.proc.deployment.xmlize;

import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Utility class for xmlizing.
 *
 */
public final class XMLizerTool {

  private static XMLizerTool instance = new XMLizerTool();

  private XMLizerTool() {
  }

  public static XMLizerTool getInstance() {
    return instance;
  }

  /**
   * Returns the session state manager xml element.
   */
  public XMLElementIF sessionStateToXML() {
    return SessionStateManagerXMLizer.getInstance().toXML();
  }

  /**
   * Initializes the session state manager from its xml element.
   */
  public void sessionStateFromXML(XMLElementIF xmlSessionState, TargetSystemContainer tsc, SduContainer sduContainer)
      throws XMLReconstructionException {
    SessionStateManagerXMLizer.getInstance().fromXML(xmlSessionState, tsc, sduContainer);
  }
}
