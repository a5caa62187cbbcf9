/*
 * Dispatches component XML conversion by concrete type. Writing uses a new ComponentToXMLizer
 * visitor for each call. Reading asks the DevelopmentComponent XMLizer and then the
 * SoftwareComponent XMLizer whether they accept the element as root, and delegates to the first
 * that does.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Component;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class ComponentXMLizer {
  private static final ComponentXMLizer instance = new ComponentXMLizer();

  //singleton, hence private constructor
  private ComponentXMLizer() { }

  static ComponentXMLizer getInstance() {
    return instance;
  }

  // pre: comp != null
  XMLElementIF toXML(Component comp) {
    ComponentToXMLizer xmlizer = new ComponentToXMLizer(comp);
    return xmlizer.toXML();
  }

  Component fromXML(XMLElementIF xmlComponent) throws XMLReconstructionException {
    if (DevelopmentComponentXMLizer.getInstance().acceptsAsRootElem(xmlComponent)) {
      return DevelopmentComponentXMLizer.getInstance().fromXML(xmlComponent);

    } else if (SoftwareComponentXMLizer.getInstance().acceptsAsRootElem(xmlComponent)) {
      return SoftwareComponentXMLizer.getInstance().fromXML(xmlComponent);
    }

    // Reached when neither XMLizer accepts the element. The message lists both expected names and
    // then either notes a null element or gives the received element's name.
    String errorText = "Expected one of the following XML elements: " +
      DevelopmentComponentXMLizer.getInstance().getXMLName() + ", " + SoftwareComponentXMLizer.getInstance().getXMLName() +
      "; ";
    if (xmlComponent == null) {
      errorText += "received null element";
    } else {
      errorText += "received XML element " + xmlComponent.getName();
    }

    throw new XMLReconstructionException(errorText);
  }
}
