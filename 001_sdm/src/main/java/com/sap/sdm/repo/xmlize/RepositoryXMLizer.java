package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.util.Constants;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * XMLizer for <tt>Repository</tt> objects. This class creates XML elements based on the repository
 * and vice versa.
 * @see com.sap.sdm.repo.Repository
 */
final class RepositoryXMLizer extends AbstractXMLizer {

  //singleton
  private static RepositoryXMLizer instance = new RepositoryXMLizer();

  /**
   * Root element name checked by checkForCorrectRootElem when reading a repository.
   */
  private static final String XMLNAME = "Repository";
  /**
   * The version attribute is on the root element only; nested XMLizers get the version as a
   * parameter instead of reading it.
   */
  private static final String XMLATTR_REPO_VERS = "repoVersion";

  private static final String XMLSWTYPECONT = "RegisteredSoftwareTypes";
  private static final String XMLSRVTYPECONT = "RegisteredServerTypes";

  private RepositoryXMLizer() {
    super(XMLNAME);
  }

  static RepositoryXMLizer getInstance() {
    return instance;
  }

  /**
   * Creates a <tt>Repository</tt> object from the XML element and sets the contents to 
   * <tt>targetRepo</tt>.
   * @param xmlRepo input XML element
   * @param targetRepo configuration object to set the contents of <tt>xmlRepo</tt> when
   *        recreated.
   * @param expectedRepoVersion version of repository that was used in the software to be expected
   *        because of the version of the XML readers and writers
   * @throws XMLReconstructionException if <tt>xmlRepo</tt> cannot be recreated
   * @throws RepositoryVersionException if the version attribute of the SDM repository doesn't
   *         comply to the expected version
   */
  void fromXML(final XMLElementIF xmlRepo, final Repository targetRepo, 
    final RepositoryVersion expectedRepoVersion) throws RepositoryVersionException,
    XMLReconstructionException {

    //check root element name
    checkForCorrectRootElem(xmlRepo);
    //check if the repository has the expected version
    checkRepoVersion(xmlRepo, expectedRepoVersion);
    //get the subelements of the root element (SDM repository)
    final XMLElementIteratorIF subEl = xmlRepo.getXMLSubElements();
    
    // The version is checked before any child is read, so children only ever get the exact
    // expected version and could receive it directly.
    RepositoryConfigurationXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), 
      targetRepo.getRepositoryConfiguration(), expectedRepoVersion);
    SubstVarsPublicXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), 
      targetRepo.getPublicSubstVarContainer(), expectedRepoVersion);
    SubstVarsInternalXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), 
      targetRepo.getInternalSubstVarContainer(), expectedRepoVersion);
    SduContainerXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), 
      targetRepo.getSduContainer(), expectedRepoVersion);
    // Target systems are read after the SDU container, and deployments last, because deployments
    // look up both containers that were filled earlier.
    TargetSystemContainerXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), 
      targetRepo.getTargetSystemContainer(), targetRepo.getServerTypeContainer());
    DeplContainerXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), 
      targetRepo.getDeploymentContainer(), targetRepo.getTargetSystemContainer(), 
      targetRepo.getSduContainer(), expectedRepoVersion);
  }
 
  /**
   * Creates an XML element from an SDM repository.
   * 
   * @param repo repository to create the XML element from 
   * @return XML element that represents <tt>repo</tt>
   */
  XMLElementIF toXML(final Repository repo) {
    //create the element for the root node of the SDM repository
    XMLElementIF result = createRootElem();
    //version: add this version string to the element
    result.addAttr(XMLATTR_REPO_VERS, RepositoryVersion.CURRENT.toString());
    //now let the XMLizers do the conversion work. Add the XML element that is coming out of the
    //RepositoryConfiguration XMLizer
    result.add(RepositoryConfigurationXMLizer.getInstance().toXML(
        repo.getRepositoryConfiguration()));
    //the same way for all other elements (of deeper depth in the tree structure)
    result.add(SubstVarsPublicXMLizer.getInstance().toXML(
        repo.getPublicSubstVarContainer()));
    // Children must be added in the same order fromXML reads them, since reading is positional,
    // not by name lookup.
    result.add(SubstVarsInternalXMLizer.getInstance().toXML(
        repo.getInternalSubstVarContainer()));
    result.add(SduContainerXMLizer.getInstance().toXML(repo.getSduContainer()));
    result.add(TargetSystemContainerXMLizer.getInstance().toXML(repo.getTargetSystemContainer()));
    result.add(DeplContainerXMLizer.getInstance().toXML(
        repo.getDeploymentContainer()));
    //done! the result now contains the XML elements for the complete SDM repository
    return result;
  }
  
  /**
   * This method checks for the correct version (of the SDM repository) of the repository that is
   * read.
   * @param xmlRepo the XML element that represents the SDM repository
   * @param expectedRepoVersion the repository version that is expected
   * @throws RepositoryVersionException if the version isn't the expected one (the read version is
   *         too new or too old.
   * @throws XMLReconstructionException if the XML element \"xmlRepo\" has no valid version 
   *         attribute
   */
  private void checkRepoVersion(final XMLElementIF xmlRepo, 
    final RepositoryVersion expectedRepoVersion) throws RepositoryVersionException,
    XMLReconstructionException {
    //read the version attribute of the SDM repository
    RepositoryVersion foundRepoVersion;
    try {
      // RepositoryVersion.get returns null for an unknown string; that case is handled below,
      // apart from a missing attribute.
      foundRepoVersion = RepositoryVersion.get(xmlRepo.getAttrString(XMLATTR_REPO_VERS));
    }
    catch(XMLException xmle) {
      throw new XMLReconstructionException(
        "Cannot read version attribute of SDM repository");
    }
    // An unreadable or unknown version is a format error, not a version conflict, so it raises
    // XMLReconstructionException rather than RepositoryVersionException.
    if(foundRepoVersion == null)
      throw new XMLReconstructionException(
        "Version attribute of SDM repository does not represent a valid version");
    // Only an exact match is accepted; any older or newer file is rejected, even though the child
    // XMLizers have branches for older versions.
    if(foundRepoVersion.equals(expectedRepoVersion)) {
      return;
    }
    //Repository-file and binaries have different versions:
    final String errText = new StringBuffer().
      append("Error while reading the SDM repository due to version conflicts. ").
      append(Constants.EOL).
      append("Expecting repository version: ").append(expectedRepoVersion.toString()).
      append(Constants.EOL).append("Found repository version: ").append(
        foundRepoVersion.toString()).toString();
    // Lower means the file is older than the binaries; anything else that is not equal counts as
    // too new.
    if(foundRepoVersion.isLower(expectedRepoVersion))
      //too old repository file (i.e. older than expected)
      throw new TooOldRepositoryVersionException(foundRepoVersion, errText);
    else
      //too new repository file (i.e. newer than expected)
      throw new TooNewRepositoryVersionException(foundRepoVersion, errText);
  }
}
