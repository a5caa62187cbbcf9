/*
 * Event carrying no data, serialised as an empty "RestartDeployment" element; fromXML recognises
 * it by name alone, returning this instance on a match and null otherwise.
 */
package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

public class RestartDeployment extends InstEvent {
  private static final String myName = "RestartDeployment";

  public String getName() {
    return myName;
  }

  public XMLElementIF toXML() {
    initXMLfactory();
    XMLElementIF element = null;
    element = factory.createXMLElement();
    element.setName(myName);
    return element;
  }

  public InstEventIF fromXML(XMLElementIF _xml) {
    if (_xml.getName().equals(myName)) {
      return this;
    } else {
      return null;
    }
  }
}
