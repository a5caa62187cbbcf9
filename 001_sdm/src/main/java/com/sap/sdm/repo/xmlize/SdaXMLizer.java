/*
 * Converts one SDA to XML and back. Reading takes the children in a fixed order: the development
 * component, a pre-V12 IsTopLevel marker, Dependencies, the component location, and SoftwareTypes.
 * The location is OriginalPath before V26, and from V26 on it is RelativeLocation with an optional
 * isUnknown attribute. The Sda is then created through the repository factory. The location is not
 * stored on the Sda but registered with the component location manager of the repository from
 * RepositoryManager, so that repository must be reachable for both reading and writing.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.Vector;

/**
 * Reconstructs an Sda from XML.
 * 
 */
final class SdaXMLizer extends AbstractXMLizer {

  private static SdaXMLizer instance = new SdaXMLizer();

  private static final String XMLNAME = "Sda";

  private static final String XMLNAME_ORIG_PATH = "OriginalPath";
  private static final String XMLNAME_RELATIVE_LOC = "RelativeLocation";
  private static final String XMLATTR_IS_UNKNOWN = "isUnknown";

  private static final String XMLNAMEDEPENDENCIES = "Dependencies";
  private static final String XMLNAMEISTOPLEVEL = "IsTopLevel";
  private static final String XMLNAMESWTYPES = "SoftwareTypes";
  private static final String XMLNAMESWTYPE = "SoftwareType";

  private SdaXMLizer() {
    super(XMLNAME);
  }

  static SdaXMLizer getInstance() {
    return instance;
  }

  Sda fromXML(XMLElementIF xmlSda, RepositoryVersion expectedRepoVersion)
    throws XMLReconstructionException {
    super.checkForCorrectRootElem(xmlSda);
    XMLElementIteratorIF subEl = xmlSda.getXMLSubElements();
    RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();

    DevelopmentComponent dc =
      DevelopmentComponentXMLizer.getInstance().fromXML(subEl.getNextXMLElement());
    // The pre-V12 IsTopLevel element is name-checked and skipped to keep the iterator aligned with
    // Dependencies.
    if (expectedRepoVersion.isLower(RepositoryVersion.V12)) {
    	super.checkForCorrectElem(
    			XMLNAMEISTOPLEVEL,
    			subEl.getNextXMLElement());
    }
    Dependency[] depArr = sdaDependenciesFromXML(subEl.getNextXMLElement());

    String compLocation;
    boolean compLocationIsKnown;
    // Pre-V26 paths always count as known. From V26 a missing or non-boolean isUnknown makes
    // getAttrBoolean throw, which is taken as known; for example isUnknown="true" makes it
    // unknown.
    if (expectedRepoVersion.isLower(RepositoryVersion.V26)) {
      compLocation = super.getContentFromElem(
          XMLNAME_ORIG_PATH, 
          subEl.getNextXMLElement());
      compLocationIsKnown = true;
    } else {
      XMLElementIF xmlCompLocation = subEl.getNextXMLElement();
      try {
        compLocationIsKnown = !xmlCompLocation.getAttrBoolean(
          XMLATTR_IS_UNKNOWN);
      } catch (XMLException ex) {
        compLocationIsKnown = true;
      }
      // The element name is checked and its content read even when the location is unknown, but
      // that content is then ignored.
      compLocation = super.getContentFromElem(
          XMLNAME_RELATIVE_LOC, 
          xmlCompLocation);
    }
    
    String swTypeId = softwareTypeIdFromXML(subEl.getNextXMLElement());
    
    Sda result = repoFact.createSda(dc, depArr, swTypeId);
    
    // Only known locations are registered; for an unknown one the manager gets no entry for this
    // component.
    if (compLocationIsKnown) {
          RepositoryManager.getInstance().getRepository().getComponentLocationManager().setLocation(result.getComponent(), compLocation);
    }
    
    return result;
  }

  XMLElementIF toXML(Sda sda) {
    XMLElementIF result = super.createRootElem();

    result.add(
      DevelopmentComponentXMLizer.getInstance().toXML(
        sda.getDevelopmentComponent()));

    XMLElementIF xmlDeps =
      super.createElemWithName(XMLNAMEDEPENDENCIES);
    // The Dependencies element is written even when it is empty, because the reader requires it in
    // this position.
    for (int i = 0; i < sda.getDependencyArr().length; i++) {
      xmlDeps.add(
        DependencyXMLizer.getInstance().toXML(sda.getDependencyArr()[i]));
    }
    result.add(xmlDeps);

    // A null relative location is written as an empty element with isUnknown="true", which the V26
    // reader maps back to an unknown location.
    String compLocation = RepositoryManager.getInstance().getRepository().getComponentLocationManager().getRelativeLocation(sda.getComponent());
    XMLElementIF xmlCompLoc = super.createElemWithName(XMLNAME_RELATIVE_LOC);
    if (compLocation != null) {
      xmlCompLoc.setContent(compLocation);
    } else { 
      xmlCompLoc.addAttr(XMLATTR_IS_UNKNOWN, Boolean.TRUE.toString());
    }
    result.add(xmlCompLoc);

    // A single SoftwareType is wrapped in SoftwareTypes, matching the reader, which takes only the
    // first child.
    XMLElementIF xmlSWTypes = super.createElemWithName(XMLNAMESWTYPES);
    xmlSWTypes.add(
      super.createElemWithNameAndContent(
        XMLNAMESWTYPE,
        sda.getSoftwareTypeId()));
    result.add(xmlSWTypes);

    return result;
  }

  /**
   * Keeps XML order; an empty Dependencies element yields null rather than an empty array.
   */
  private Dependency[] sdaDependenciesFromXML(XMLElementIF xmlDependencies)
    throws XMLReconstructionException {
    super.checkForCorrectElem(XMLNAMEDEPENDENCIES, xmlDependencies);
    Vector depVector = new Vector();
    XMLElementIteratorIF subEl = xmlDependencies.getXMLSubElements();
    while (subEl.hasNextXMLElement()) {
      depVector.add(
        DependencyXMLizer.getInstance().fromXML(subEl.getNextXMLElement()));
    }

    if (depVector.size() < 1) return null;

    Dependency[] result = new Dependency[depVector.size()];
    depVector.toArray(result);
    return result;
  }

  /**
   * Only the first SoftwareType child is read, and any further ones are ignored.
   */
  private String softwareTypeIdFromXML(XMLElementIF xmlSoftwareType)
    throws XMLReconstructionException {

    super.checkForCorrectElem(XMLNAMESWTYPES, xmlSoftwareType);
    XMLElementIteratorIF subEl = xmlSoftwareType.getXMLSubElements();
    return super.getContentFromElem(
      XMLNAMESWTYPE,
      subEl.getNextXMLElement());
  }
}
