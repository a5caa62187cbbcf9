/*
 * Event with no data: toXML writes an empty element named "NextDeployment", and fromXML returns
 * this instance when an element has that name, else null.
 */
package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

public class NextDeployment extends InstEvent {

  private static final String myName = "NextDeployment";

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
