/*
 * Converts one CompGroups relation, made of a grouping component and a grouped component, to and
 * from XML. toXML emits a CompGroups element with two children, Grouping then Grouped, each
 * wrapping one component's XML from ComponentXMLizer. fromXML reads the two children back by
 * position and asks the repository factory for a new CompGroups. The child order is part of the
 * format, so both directions must change together.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.CompGroups;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class CompGroupsXMLizer extends AbstractXMLizer {
  private static final CompGroupsXMLizer INSTANCE = new CompGroupsXMLizer();
  // XML name(s)
  private static final String XMLNAME = "CompGroups";
  private static final String XMLNAME_GROUPING = "Grouping";
  private static final String XMLNAME_GROUPED = "Grouped";

  // singleton, hence private constructor
  private CompGroupsXMLizer() { super(XMLNAME); }

  static CompGroupsXMLizer getInstance() {
    return INSTANCE;
  }

  // pre: xmlCompGroups.getName().equals(getXMLName())
  CompGroups fromXML(XMLElementIF xmlCompGroups) throws XMLReconstructionException {
    checkForCorrectRootElem(xmlCompGroups);

    // The children are taken by position with no hasNext check, so the first must be Grouping and
    // the second Grouped; each helper verifies its element's name through checkForCorrectElem.
    XMLElementIteratorIF subEl = xmlCompGroups.getXMLSubElements();
    Component groupingComp = groupingFromXML(subEl.getNextXMLElement());
    Component groupedComp = groupedFromXML(subEl.getNextXMLElement());

    RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
    return repoFact.createCompGroups(groupingComp, groupedComp);
  }

  // post: result.getName().equals(XMLNAME)
  XMLElementIF toXML(CompGroups compGroups) {
    XMLElementIF result = createRootElem();
    result.add(groupingToXML(compGroups));
    result.add(groupedToXML(compGroups));
    return result;
  }

  /**
   * The Grouping wrapper lets groupingFromXML check the role by name before ComponentXMLizer picks
   * the development or software component reader.
   */
  private XMLElementIF groupingToXML(CompGroups compGroups) {
    XMLElementIF xmlGrouping = createElemWithName(XMLNAME_GROUPING);
    xmlGrouping.add(ComponentXMLizer.getInstance().toXML(compGroups.getGroupingComponent()));
    return xmlGrouping;
  }

  /**
   * Only the first child of Grouping is read; any further children are ignored.
   */
  private Component groupingFromXML(XMLElementIF xmlGrouping) throws XMLReconstructionException {
    checkForCorrectElem(XMLNAME_GROUPING, xmlGrouping);
    XMLElementIteratorIF subEl = xmlGrouping.getXMLSubElements();
    return ComponentXMLizer.getInstance().fromXML(subEl.getNextXMLElement());
  }

  private XMLElementIF groupedToXML(CompGroups compGroups) {
    XMLElementIF xmlGrouped = createElemWithName(XMLNAME_GROUPED);
    xmlGrouped.add(ComponentXMLizer.getInstance().toXML(compGroups.getGroupedComponent()));
    return xmlGrouped;
  }

  private Component groupedFromXML(XMLElementIF xmlGrouped) throws XMLReconstructionException {
    checkForCorrectElem(XMLNAME_GROUPED, xmlGrouped);
    XMLElementIteratorIF subEl = xmlGrouped.getXMLSubElements();
    return ComponentXMLizer.getInstance().fromXML(subEl.getNextXMLElement());
  }
}
