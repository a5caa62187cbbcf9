/*
 * Visitor that turns a Component into XML by double dispatch. toXML calls comp.accept(this), and
 * the component calls back the visit overload for its concrete type. That overload stores the
 * element from the matching XMLizer in result, which toXML then returns.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.ComponentVisitor;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.SoftwareComponent;
import com.sap.sdm.xml.XMLElementIF;

final class ComponentToXMLizer implements ComponentVisitor {
  private Component comp;
  private XMLElementIF result = null;

  // pre: comp != null
  ComponentToXMLizer(Component comp) {
    this.comp = comp;
  }

  XMLElementIF toXML() {
    comp.accept(this);
    return result;
  }

  public void visit(DevelopmentComponent dc) {
    result = DevelopmentComponentXMLizer.getInstance().toXML(dc);
  }

  public void visit(SoftwareComponent sc) {
    result = SoftwareComponentXMLizer.getInstance().toXML(sc);
  }
}
