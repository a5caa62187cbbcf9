package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * XMLizer for <tt>ScaContainer</tt> objects.
 */
final class ScaContainerXMLizer extends AbstractXMLizer {

  private static ScaContainerXMLizer instance = new ScaContainerXMLizer();

  private static final String XMLNAME = "ScaContainer";
  /**
   * Wrapper elements used only by files older than V12.
   */
  private static final String XMLNAME_SCAS = "Scas"; //until version 1.1
  private static final String XMLNAME_SCAGROUPSSDARELATIONS = "ScaGroupsSdaRelations";
    //until version 1.1

  private ScaContainerXMLizer() {
    super(XMLNAME);
  }

  static ScaContainerXMLizer getInstance() {
    return instance;
  }

  /**
   * Creates a <tt>SduContainer</tt> object from the XML element and adds the Scas to parameter
   * <tt>targetSduContainer</tt>.
   * @param xmlScaContainer input XML element
   * @param targetSduContainer configuration object to add the Scas to when recreated.
   * @param expectedRepoVersion version of repository that was used to create the XML file
   * @throws XMLReconstructionException if <tt>xmlScaContainer</tt> cannot be recreated
   */
  void fromXML(final XMLElementIF xmlScaContainer, final SduContainer targetSduContainer,
    final RepositoryVersion expectedRepoVersion) throws XMLReconstructionException {

    checkForCorrectRootElem(xmlScaContainer);

    XMLElementIteratorIF subEl = xmlScaContainer.getXMLSubElements();
    // The same iterator object is kept so the group relations can be read at the top level after
    // the Sca wrapper.
    final XMLElementIteratorIF subElSave = subEl; //save this for reading the groups relations
    if(expectedRepoVersion.isLower(RepositoryVersion.V12)) {
      //Scas are put into an extra subelement to avoid problems with XML schemas that cannot
      //handle list elements
      checkForCorrectElem(XMLNAME_SCAS, subEl.getNextXMLElement());
      // For old files the Scas are read from inside the wrapper element, and the outer iterator
      // stays at the wrapper's position.
      subEl = subEl.getCurrentXMLElement().getXMLSubElements();
    }

    // Every remaining element is read as a Sca; in the current layout nothing else may follow the
    // Scas in this container.
    while(subEl.hasNextXMLElement())
      targetSduContainer.addSdu(ScaXMLizer.getInstance().fromXML(subEl.getNextXMLElement(),
          expectedRepoVersion));

    // Group relations exist only in pre-V12 files. Newer files and toXML write none, so nothing is
    // added for them.
    if(expectedRepoVersion.isLower(RepositoryVersion.V12)) {
      //the same with the merge relations, since their are stored as an array of arrays.
      //SO they get an extra subnode as well:
      subEl = subElSave;
      checkForCorrectElem(XMLNAME_SCAGROUPSSDARELATIONS, subEl.getNextXMLElement());
      subEl = subEl.getCurrentXMLElement().getXMLSubElements();

      while(subEl.hasNextXMLElement())
        targetSduContainer.addCompGroups(ScaGroupsSdaXMLizer.getInstance().
          fromXML(subEl.getNextXMLElement()));
    }
  }

  /**
   * Creates an XML element from a SduContainer object (only the Scas inside).
   * @param sduContainer object to create XML representation from
   * @return XML represantation of <tt>sduContainer</tt> object
   */
  XMLElementIF toXML(SduContainer sduContainer) {

    XMLElementIF result = createRootElem();

    //add every Sca inside the SduContainer to this element
    Sdu[] containedScaArr = sduContainer.getContainedSdus();

    // The container holds all kinds of SDUs; anything that is not a Sca is skipped here and must
    // be written by another XMLizer.
    for(int i = 0; i < containedScaArr.length; i++) {
      //only add Scas to the result!
      if(containedScaArr[i] instanceof Sca)
        result.add(ScaXMLizer.getInstance().toXML((Sca) containedScaArr[i]));
    }
    return result;
  }
}
