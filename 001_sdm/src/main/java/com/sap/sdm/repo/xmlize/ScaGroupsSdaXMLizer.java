package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.CompGroups;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.SoftwareComponent;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * XMLizer for <tt>CompGroups</tt> objects relating an SC to a grouped DC.
 */
final class ScaGroupsSdaXMLizer extends AbstractXMLizer {

  private static ScaGroupsSdaXMLizer instance = new ScaGroupsSdaXMLizer();

  private static final String XMLNAME = "ScaGroupsSda";

  private ScaGroupsSdaXMLizer() {
    super(XMLNAME);
  }

  static ScaGroupsSdaXMLizer getInstance() {
    return instance;
  }

  /**
   * Creates a <tt>CompGroups</tt> object from the XML element.
   * @param xmlScaGroupsSda input XML element
   * @return <tt>CompGroups</tt> object as represented by <tt>xmlScaGroupsSda</tt>
   * @throws XMLReconstructionException if <tt>xmlScaGroupsSda</tt> cannot be recreated
   */
  CompGroups fromXML(final XMLElementIF xmlScaGroupsSda)
    throws XMLReconstructionException {

    checkForCorrectRootElem(xmlScaGroupsSda);

    XMLElementIteratorIF subEl = xmlScaGroupsSda.getXMLSubElements();

    //read out all fields
    SoftwareComponent groupingSC = SoftwareComponentXMLizer.getInstance().fromXML(subEl.getNextXMLElement());
    // The grouping SC comes first and the grouped DC second; the read is positional.
    DevelopmentComponent groupedDC = DevelopmentComponentXMLizer.getInstance().fromXML(subEl.getNextXMLElement());

    //now create the the merge and return it
    RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
    return repoFact.createCompGroups(groupingSC, groupedDC);
  }

}
