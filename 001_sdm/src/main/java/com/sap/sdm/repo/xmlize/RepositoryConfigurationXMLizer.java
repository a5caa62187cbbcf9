package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.is.security.SecurityFactory;
import com.sap.sdm.is.security.String2SHA;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * XMLizer for <tt>RepositoryConfiguration</tt> objects.
 * @see com.sap.sdm.repo.RepositoryConfiguration
 */
final class RepositoryConfigurationXMLizer extends AbstractXMLizer {

  //sub elements within the repository configuration
  private static final String XMLNAME = "Configuration";
  /**
   * Element names must match exactly what toXML writes, because fromXML checks each sub-element
   * name while reading it in sequence.
   */
  private static final String XMLGUIPORT = "GuiPort";
  private static final String XMLHTTPPORT = "HttpPort";
  private static final String XMLADMINPORT = "AdminPort";
  private static final String XMLHOST = "Host";
  private static final String XMLROOTDIR = "RootDir";
  private static final String XMLMAXBACKUPS = "MaxBackups";
  private static final String XMLCURRENTBACKUP = "CurrentBackup";
  private static final String XMLCURRENTFLOWBACKUP = "CurrentFlowBackup";
  private static final String XMLHASHEDPASSWORD = "HashedPassword";
  
//singleton
  private static RepositoryConfigurationXMLizer instance = 
    new RepositoryConfigurationXMLizer();

  /**
   * The name passed to the superclass is the root element name that checkForCorrectRootElem
   * compares against when reading.
   */
  private RepositoryConfigurationXMLizer() {
    super(XMLNAME);
  }

  static RepositoryConfigurationXMLizer getInstance() {
    return instance;
  }
/**
 * Creates a <tt>RepositoryConfiguration</tt> object from the XML element and sets the contents to 
 * <tt>targetRepoConfig</tt>.
 * @param xmlRepoConfig input XML element
 * @param targetRepoConfig configuration object to set the contents of <tt>xmlRepoConfig</tt> when
 *        recreated.
 * @param expectedRepoVersion version of repository that was read from disk 
 * @throws XMLReconstructionException if <tt>xmlRepoConfig</tt> cannot be recreated
 */
  void fromXML(final XMLElementIF xmlRepoConfig, 
    final RepositoryConfiguration targetRepoConfig, final RepositoryVersion expectedRepoVersion) 
    throws XMLReconstructionException {

    checkForCorrectRootElem(xmlRepoConfig);

    // The iterator is consumed strictly in order, so every getNextXMLElement call must match the
    // position toXML used for that field.
    final XMLElementIteratorIF subEl = xmlRepoConfig.getXMLSubElements();
    //all fields are read in a specific order (the one that was used when writing the XML file)
    final int guiPort = getContentFromElemAsInt(XMLGUIPORT, subEl.getNextXMLElement());
    final int httpPort = getContentFromElemAsInt(XMLHTTPPORT, subEl.getNextXMLElement());
    final int adminPort = getContentFromElemAsInt(XMLADMINPORT, subEl.getNextXMLElement());
    final String host = getContentFromElem(XMLHOST, subEl.getNextXMLElement());
    final String rootDir = getContentFromElem(XMLROOTDIR, subEl.getNextXMLElement());
    final int maxBackups = getContentFromElemAsInt(XMLMAXBACKUPS, subEl.getNextXMLElement());
    final int currentBackup = 
      getContentFromElemAsInt(XMLCURRENTBACKUP, subEl.getNextXMLElement());
    // Files older than V24 were written without this element, so it must not be read from them;
    // otherwise the next element would be consumed here. Zero is used in its place.
    final int currentFlowBackup;
    if(expectedRepoVersion.isLower(RepositoryVersion.V24))
      currentFlowBackup = 0;
    else
      currentFlowBackup = 
        getContentFromElemAsInt(XMLCURRENTFLOWBACKUP, subEl.getNextXMLElement());
    //set all the fields to the target object
    targetRepoConfig.setAdminPort(adminPort);
    // The setter order does not matter here; only the read order above is tied to the file layout.
    targetRepoConfig.setCurrentBackup(currentBackup);
    targetRepoConfig.setCurrentFlowBackup(currentFlowBackup);
    targetRepoConfig.setGuiPort(guiPort);
    targetRepoConfig.setHost(host);
    targetRepoConfig.setHttpPort(httpPort);
    targetRepoConfig.setMaxBackups(maxBackups);
    targetRepoConfig.setRootDir(rootDir);
    //since version 1.5, the password is stored as a hashed value (and is returned as a string
    //containing the hash value). Otherwise, the hash value of the default password is used
    String hashedPassword = null;
    // Files older than V15 have no password element, so the iterator is not advanced and the hash
    // of a fixed default is stored instead.
    if(expectedRepoVersion.isLower(RepositoryVersion.V15)) {
      //no password stored: create hash value of the default password
      String2SHA string2SHA = 
        SecurityFactory.getInstance().createHashedString("sdm");
      // The stored value is the hash string, never the plain password, so old and new files both
      // leave a hash in the configuration.
      hashedPassword = string2SHA.getSHAString();
    }
    else
      hashedPassword = getContentFromElem(XMLHASHEDPASSWORD, subEl.getNextXMLElement());
    targetRepoConfig.setHashedPassword(hashedPassword);
    
    // Each later block exists only from a given version on; every early return keeps older files
    // from having elements read that they never held.
    if(expectedRepoVersion.isLower(RepositoryVersion.V14))
      return; //older version
    
    //since version 1.4: 
    JStartupConfigurationXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), 
        targetRepoConfig.getJStartupConfiguration());
    
    // V20 is excluded on its own because it is not lower than V16 yet carries no secure store
    // element; dropping this test would make the next read take the wrong element.
    if(expectedRepoVersion.isLower(RepositoryVersion.V16) 
        //version 2.0 has no secure store configuration
        || expectedRepoVersion.equals(RepositoryVersion.V20))
      return; //older version

    //since version 1.6: 
    SecureStoreConfigurationXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), 
      targetRepoConfig.getSecureStoreConfiguration());
    
    // Sub-configurations must be read in the same order toXML adds them: JStartup, secure store,
    // system component versions, J2EE engine control.
    if(expectedRepoVersion.isLower(RepositoryVersion.V22))
      return; //older version

    //since version 2.2 
    SystemComponentVersionsConfigurationXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), 
      targetRepoConfig.getSystemComponentVersionsConfiguration());
    
    if(expectedRepoVersion.isLower(RepositoryVersion.V23))
      return; //older version

    //since version 2.3 
    J2eeEngineControlConfigurationXMLizer.getInstance().fromXML(subEl.getNextXMLElement(), 
        targetRepoConfig.getJ2eeEngineControlConfiguration(), expectedRepoVersion);
  }

  /**
   * Creates an XML element from the the repository configuration <tt>repoConfig</tt>.
   * @param repoConfig the configuration object to create the XML element represenation from
   * @return XML representation of <tt>repoConfig</tt> object
   */
  XMLElementIF toXML(final RepositoryConfiguration repoConfig) {

    // toXML always writes every field in the current layout, whatever version the object was read
    // from.
    final XMLElementIF result = createRootElem();
    //create all the sub elements used for the configuration and set their values
    //starting with the primitive types
    result.add(createElemWithNameAndContent(XMLGUIPORT, repoConfig.getGuiPort()));
    result.add(createElemWithNameAndContent(XMLHTTPPORT, repoConfig.getHttpPort()));
    result.add(createElemWithNameAndContent(XMLADMINPORT, repoConfig.getAdminPort()));
    result.add(createElemWithNameAndContent(XMLHOST, repoConfig.getHost()));
    result.add(createElemWithNameAndContent(XMLROOTDIR, repoConfig.getRootDir()));
    result.add(createElemWithNameAndContent(XMLMAXBACKUPS, repoConfig.getMaxBackups()));
    result.add(createElemWithNameAndContent(XMLCURRENTBACKUP, repoConfig.getCurrentBackup()));
    // CurrentFlowBackup must stay directly after CurrentBackup, since fromXML reads it at that
    // position for V24 and later.
    result.add(createElemWithNameAndContent(XMLCURRENTFLOWBACKUP,
      repoConfig.getCurrentFlowBackup()));
    result.add(createElemWithNameAndContent(XMLHASHEDPASSWORD, repoConfig.getHashedPassword()));
    //add the JStartup configuration and the other sub configurations
    result.add(JStartupConfigurationXMLizer.getInstance().toXML(
      repoConfig.getJStartupConfiguration()));
    // This element is written even though V20 files lack it, because writing always uses the
    // current version.
    result.add(SecureStoreConfigurationXMLizer.getInstance().toXML(
      repoConfig.getSecureStoreConfiguration()));
    result.add(SystemComponentVersionsConfigurationXMLizer.getInstance().toXML(
      repoConfig.getSystemComponentVersionsConfiguration()));
    result.add(J2eeEngineControlConfigurationXMLizer.getInstance().toXML(
        repoConfig.getJ2eeEngineControlConfiguration()));
    return result;
  }
}
