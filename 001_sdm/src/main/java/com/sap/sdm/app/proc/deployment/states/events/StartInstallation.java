/*
 * Event recording whether the installation was requested by the GUI; the flag round-trips through
 * the "ReqByGUI" attribute, which toXML always writes as "true" or "false".
 */
package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

public class StartInstallation extends InstEvent {
	
  private static final String myName = "StartInstallation";
  private static final String XMLATTRIBUTEREQUESTBYGUI = "ReqByGUI";
  /**
   * The no-argument constructor leaves this false.
   */
  private boolean isRequestedByGUI = false;
	
  public StartInstallation() {
  }

  public StartInstallation(boolean requestedByGUI) {
  	this.isRequestedByGUI = requestedByGUI;
  }
	
  public String getName() {
    return myName;
  }
	
  public boolean isRequestedByGUI() {
  	return isRequestedByGUI;
  }	

  public XMLElementIF toXML() {
    initXMLfactory();
    XMLElementIF element = null;
    element = factory.createXMLElement();
    element.setName(myName);
    element.addAttr(XMLATTRIBUTEREQUESTBYGUI, (new Boolean(isRequestedByGUI)).toString());
    return element;
  }

  public InstEventIF fromXML(XMLElementIF _xml) {
    if (_xml.getName().equals(myName)) {
      try {
        // If reading the attribute throws XMLException, the flag falls back to false instead of
        // rejecting the element; either way this instance is returned.
        isRequestedByGUI =  _xml.getAttrBoolean(XMLATTRIBUTEREQUESTBYGUI);
      } catch (XMLException e) {
		  isRequestedByGUI = false;
      } 
      return this;
    } else {
      return null;
    }
  }
}
