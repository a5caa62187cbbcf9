/*
 * Data-free event: toXML emits an empty "OK" element, and fromXML returns this instance for an
 * element of that name and null for any other.
 */
package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

public class OK extends InstEvent {

  private static final String myName = "OK";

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
