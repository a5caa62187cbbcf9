/*
 * Final, data-free event: toXML writes an empty "SaveRepository" element, and fromXML hands back
 * this instance only when the element bears that name, otherwise null.
 */
package com.sap.sdm.app.proc.deployment.states.events;

import com.sap.sdm.xml.XMLElementIF;

public final class SaveRepository extends InstEvent {
  private static final String myName = "SaveRepository";
	
  public String getName() {
    return myName;
  }

  public XMLElementIF toXML() {
    initXMLfactory();
    XMLElementIF element = factory.createXMLElement();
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
