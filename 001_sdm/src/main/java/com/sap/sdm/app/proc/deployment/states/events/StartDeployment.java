/*
 * Event without data, written as an empty "StartDeployment" element; fromXML matches on the
 * element name and returns this instance, or null when the name differs.
 */
package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

public class StartDeployment extends InstEvent {

  private static final String myName = "StartDeployment";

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
