/*
 * Writes the CompGroups relations of an SduContainer as one CompGroupsRelations element and reads
 * them back into a container. toXML appends one child per CompGroups, in array order, using
 * CompGroupsXMLizer. fromXML checks the root name, then adds every rebuilt child through
 * addCompGroups.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.CompGroups;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class CompGroupsRelationsXMLizer extends AbstractXMLizer {
  private static final CompGroupsRelationsXMLizer INSTANCE = new CompGroupsRelationsXMLizer();
  // XML name(s)
  private static final String XMLNAME = "CompGroupsRelations";
  // singleton, hence private constructor
  private CompGroupsRelationsXMLizer() { super(XMLNAME); }

  static CompGroupsRelationsXMLizer getInstance() {
    return INSTANCE;
  }

  /**
   * An empty CompGroups array yields a root element with no children.
   */
  XMLElementIF toXML(SduContainer sduContainer) {
    XMLElementIF result = createRootElem();

    CompGroups[] containedCompGroups = sduContainer.getContainedCompGroups();
      
    for(int i = 0; i < containedCompGroups.length; i++) {
      result.add(CompGroupsXMLizer.getInstance().toXML(containedCompGroups[i]));
    }
    return result;
  }

  void fromXML (XMLElementIF xmlCompGroupsRelations, SduContainer sduContainer) throws XMLReconstructionException {
    checkForCorrectRootElem(xmlCompGroupsRelations);

    XMLElementIteratorIF subEl = xmlCompGroupsRelations.getXMLSubElements();
    while(subEl.hasNextXMLElement()){
      sduContainer.addCompGroups(CompGroupsXMLizer.getInstance().fromXML(subEl.getNextXMLElement()));
    }
  }
}
