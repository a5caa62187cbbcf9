package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.SecureStoreConfiguration;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Reconstructs the objects contained in a <code>SecureStoreConfiguration</code> from XML.
 * 
 */
final class SecureStoreConfigurationXMLizer extends AbstractXMLizer {

  /**
   * Constructor
   */
  private SecureStoreConfigurationXMLizer() {
    super(XML_NAME);
  }

  /**
   * Returns the only <code>SecureStoreConfigurationXMLizer</code> instance.
   */
  static SecureStoreConfigurationXMLizer getInstance() {
    // Lazy creation without synchronization; concurrent first calls may each create an instance.
    if (instance == null) {
      instance = new SecureStoreConfigurationXMLizer();
    }
    
    return instance;
  }

  /**
   * Fills the given <code>SecureStoreConfiguration</code> instance with the data contained
   * in the DOM structure.
   */
  void fromXML(XMLElementIF xmlSsConfig, SecureStoreConfiguration ssConfig) 
      throws XMLReconstructionException {

    super.checkForCorrectRootElem(xmlSsConfig);
    
    boolean isActive;
    try {
      isActive = xmlSsConfig.getAttrBoolean(XMLATTR_ACTIVE);
    } catch (XMLException xe) {
      throw new XMLReconstructionException(
          "Attribute \"" + XMLATTR_ACTIVE + "\" for element \"" 
          + XML_NAME + "\" is missing or has no valid boolean value.");
    }
    
    if (isActive) {
      XMLElementIteratorIF subEl = xmlSsConfig.getXMLSubElements();
    
      String dataFile = 
          super.getContentFromElem(XML_DATAFILE, subEl.getNextXMLElement()); 
      String keyFile  =
          super.getContentFromElem(XML_KEYFILE, subEl.getNextXMLElement()); 
      String libDir   =
        super.getContentFromElem(XML_LIBDIR, subEl.getNextXMLElement()); 
      String sysName = 
          super.getContentFromElem(XML_SYSNAME, subEl.getNextXMLElement()); 
    
      // setActive takes its arguments in a different order from the XML: libdir, system name, key
      // file, data file.
      ssConfig.setActive(libDir, sysName, keyFile, dataFile);
    } else {
      ssConfig.setInactive();
    }
  }

  /**
   * Returns a DOM representation of the given <code>SecureStoreConfiguration</code> instance.
   */
  XMLElementIF toXML(SecureStoreConfiguration ssConfig) {
    XMLElementIF result = super.createRootElem();
    boolean isActive = ssConfig.isActive();
    // Child elements are written only when active, so an inactive configuration keeps no paths.
    result.addAttr(XMLATTR_ACTIVE, String.valueOf(isActive));
    
    if (isActive) {
      result.add(super.createElemWithNameAndContent(XML_DATAFILE, ssConfig.getDataFile()));
      result.add(super.createElemWithNameAndContent(XML_KEYFILE, ssConfig.getKeyFile()));
      result.add(super.createElemWithNameAndContent(XML_LIBDIR, ssConfig.getLibDir()));
      result.add(super.createElemWithNameAndContent(XML_SYSNAME, ssConfig.getSystemName()));
    }

    return result;
  }

  
  // ************************************************************************
  // Private fields and constants.
  // ************************************************************************
  
  /**
   * The only instance of this class.
   */
  private static SecureStoreConfigurationXMLizer instance = null;

  /**
   * The name of the XML element we are creating.
   */
  private static final String XML_NAME = "SecureStore-Configuration";

  /**
   * The name of the (boolean) attribute signalling that the content should be used
   * or ignored.
   */
  private static final String XMLATTR_ACTIVE = "active";

  /**
   * The name of the XML element containing the data file path.
   */
  private static final String XML_DATAFILE = "datafile";
  
  /**
   * The name of the XML element containing the key file path.
   */
  private static final String XML_KEYFILE = "keyfile";
  
  /**
   * The name of the XML element containing the library directory.
   */
  private static final String XML_LIBDIR = "libdir";
  
  /**
   * The name of the XML element containing the system name.
   */
  private static final String XML_SYSNAME = "systemname";

}
