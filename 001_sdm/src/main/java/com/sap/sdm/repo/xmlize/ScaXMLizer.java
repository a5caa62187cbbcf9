package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.SoftwareComponent;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * XMLizer for <tt>Sca</tt> objects.
 */
final class ScaXMLizer extends AbstractXMLizer {

  private static ScaXMLizer instance = new ScaXMLizer();

  private static final String XMLNAME = "Sca";
  private static final String XMLNAME_ORIG_PATH = "OriginalPath"; //until version 2.5
  private static final String XMLNAME_RELATIVE_LOC = "RelativeLocation";

  private static final String XMLATTR_IS_UNKNOWN = "isUnknown";
  
  private ScaXMLizer() {
    super(XMLNAME);
  }

  static ScaXMLizer getInstance() {
    return instance;
  }

  /**
   * Creates a <tt>Sca</tt> object from the XML element and registers its location, if known.
   * @param xmlSca input XML element
   * @param expectedRepoVersion version of repository content
   * @return <tt>Sca</tt> object of <tt>xmlSca</tt>
   * @throws XMLReconstructionException if <tt>xmlSca</tt> cannot be recreated
   */
  Sca fromXML(final XMLElementIF xmlSca, RepositoryVersion expectedRepoVersion)
    throws XMLReconstructionException {

    checkForCorrectRootElem(xmlSca);
    XMLElementIteratorIF subEl = xmlSca.getXMLSubElements();

    SoftwareComponent sc = SoftwareComponentXMLizer.getInstance().fromXML(subEl.getNextXMLElement());
    RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
    // The Sca is created before its location is read, because the location is registered under the
    // Sca's component.
    Sca result = repoFact.createSca(sc);

    String compLocation;
    boolean compLocationIsKnown;
    
    //Version <= 2.5: compLocation stored as element XMLNAME_ORIG_PATH
    //Version >= 2.6: compLocation stored as a RelativeLocation element
    //  Can also indicate that location is unknown
    if(expectedRepoVersion.isLower(RepositoryVersion.V26)) {
      // Files older than V26 always give a path here and have no way to mark it as unknown.
      compLocation = getContentFromElem(XMLNAME_ORIG_PATH, subEl.getNextXMLElement());
      compLocationIsKnown = true;
    } else {
      XMLElementIF xmlCompLocation = subEl.getNextXMLElement();
      try {
        // A missing or unreadable isUnknown attribute counts as a known location.
        compLocationIsKnown = !xmlCompLocation.getAttrBoolean(XMLATTR_IS_UNKNOWN);
      } catch (XMLException e) {
        compLocationIsKnown = true;
      }
      // Content is read even when the location is unknown; toXML writes no content in that case.
      compLocation = getContentFromElem(XMLNAME_RELATIVE_LOC, xmlCompLocation);
    }
    // The location is registered in the repository singleton as a side effect of reading, so that
    // repository must already exist.
    if (compLocationIsKnown) {
      RepositoryManager.getInstance().getRepository().
        getComponentLocationManager().setLocation(result.getComponent(), compLocation);
    }
    
    return result;
  }

  /**
   * Creates an XML element from parameter object.
   * @param sca object to create XML representation from
   * @return XML element representing <tt>sca</tt>
   */
  XMLElementIF toXML(Sca sca) {
    XMLElementIF result = createRootElem();
    result.add(SoftwareComponentXMLizer.getInstance().toXML(sca.getSoftwareComponent()));

    String compLocation = 
      RepositoryManager.getInstance().getRepository().getComponentLocationManager().
      getRelativeLocation(sca.getComponent());
    XMLElementIF xmlCompLoc = createElemWithName(XMLNAME_RELATIVE_LOC);
    // A null location is written as an empty element with isUnknown set to true, which fromXML
    // reads back as an unknown location.
    if (compLocation != null) {
      xmlCompLoc.setContent(compLocation);
    } else {
      xmlCompLoc.addAttr(XMLATTR_IS_UNKNOWN, Boolean.TRUE.toString());
    }
    result.add(xmlCompLoc);
    
    return result;
  }
}
