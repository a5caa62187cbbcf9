/*
 * Stores whether the system component versions configuration is active as a boolean attribute
 * named active on an otherwise empty element, and restores it by switching an existing
 * configuration object on or off. The single instance is built on the first getInstance call
 * rather than at class load.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.SystemComponentVersionsConfiguration;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

final class SystemComponentVersionsConfigurationXMLizer extends AbstractXMLizer {

    private static final String XML_NAME = "SystemComponentVersions-Configuration";
    private static final String XMLATTR_ACTIVE = "active";
    
    private static SystemComponentVersionsConfigurationXMLizer instance = null;

    private SystemComponentVersionsConfigurationXMLizer() {
        super(XML_NAME);
    }

    static SystemComponentVersionsConfigurationXMLizer getInstance() {
        if (instance == null) {
            instance = new SystemComponentVersionsConfigurationXMLizer();
        }
        return instance;
    }
    
    void fromXML (XMLElementIF xmlSCVConfig, SystemComponentVersionsConfiguration scvConfig) 
        throws XMLReconstructionException {
        
            checkForCorrectRootElem(xmlSCVConfig);
         
            boolean isActive;
          
            try {
                // A missing attribute, or a value that getAttrBoolean cannot read as a boolean,
                // surfaces as XMLException and is rethrown as XMLReconstructionException naming
                // both the attribute and the element.
                isActive = xmlSCVConfig.getAttrBoolean(XMLATTR_ACTIVE);
            } catch (XMLException xe) {
                throw new XMLReconstructionException("Attribute " +
                                                     "\"" + XMLATTR_ACTIVE + "\""  +
                                                     " for element " +
                                                     "\"" + XML_NAME + "\"" +
                                                     " is missing or has no valid boolean value.");
            }
            
            if (isActive) {
                scvConfig.setActive();
            } else {
                scvConfig.setInactive();
            }
    }
    
    XMLElementIF toXML(SystemComponentVersionsConfiguration scvConfig) {
        
        XMLElementIF result = createRootElem();
        
        boolean isActive = scvConfig.isActive();
        // String.valueOf writes "true" or "false", the text that fromXML reads back through
        // getAttrBoolean.
        result.addAttr(XMLATTR_ACTIVE, String.valueOf(isActive));
        
        return result;
    }
}
