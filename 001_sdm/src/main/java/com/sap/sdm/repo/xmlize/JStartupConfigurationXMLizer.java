package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 *  Handles the conversion of <code>JStartupConfiguration</code> objects
 *  from/to their XML represantation.
 */
final class JStartupConfigurationXMLizer extends AbstractXMLizer {

    // XML definitions.
    private static final String XML_NAME = "JStartup-Configuration";
    private static final String XMLATTR_ACTIVE = "active";
    private static final String XML_MSHOST = "mshost";
    private static final String XML_MSPORT = "msport";
    private static final String XML_ROOTDIR = "JStartup-root-dir";
    private static final String XML_MODE = "sdm-operation_mode";

    // Possible string values for the op modes.
    private static final String XMLVAL_INTEGRATED = "integrated";
    private static final String XMLVAL_STANDALONE = "standalone";

    /**
     * The 'singleton' instance.
     */
    private static JStartupConfigurationXMLizer instance = null;

    /**
     *  Creates an instance.
     */
    private JStartupConfigurationXMLizer() {
        super(XML_NAME);
    }

    /**
     * Returns the 'singleton' instance of this class.
     * @return the instance
     */
    static JStartupConfigurationXMLizer getInstance() {
        // Created on first use, not at class load like the other xmlizers in this package.
        if (instance == null) {
            instance = new JStartupConfigurationXMLizer();
        }
        return instance;
    }

    /**
     * Uses the given XML eleemnt to fill a <code>JStartupConfiguration</code>
     * (i.e. converts the data from the 'external' XML representation in internal
     * logical one).
     * @param xmlJsConfig the XML element to be converted
     * @param jsConfig the <code>JStartupConfiguration</code> object to be filled
     * @throws XMLReconstructionException
     */
    void fromXML(
        XMLElementIF xmlJsConfig,
        JStartupConfiguration jsConfig)
        throws XMLReconstructionException {

        checkForCorrectRootElem(xmlJsConfig);

        // Read the element attributes and sub-elements.

        boolean isActive;

        try {
            // The active attribute is required whether or not JStartup is active. If it is missing
            // or not a boolean, reading aborts before any sub-element is looked at.
            isActive = xmlJsConfig.getAttrBoolean(XMLATTR_ACTIVE);
        }
        catch (XMLException xe) {
            // The attribute is mandatory, a boolean value has to be there...
            throw new XMLReconstructionException("Attribute \""
                                                 + XMLATTR_ACTIVE
                                                 + "\" for element \""
                                                 + XML_NAME
                                                 + "\" is missing or"
                                                 + " has no valid boolean value.");
        }

        // When inactive, the sub-elements are never read, so any that are present are ignored.
        if (isActive) {

            // ...all other information exists only in case of an active JStartup.

            XMLElementIteratorIF subEl = xmlJsConfig.getXMLSubElements();

            // Read the 'mshost' element.
            String msHost;

            // The four sub-elements are read by position in the order mshost, msport, root dir,
            // mode, the same order toXML writes. A missing one fails with its own name in the
            // message. Extra trailing elements are ignored.
            if (subEl.hasNextXMLElement()) {
                msHost = getContentFromElem(XML_MSHOST, subEl.getNextXMLElement());
            }
            else {
                throw new XMLReconstructionException("Subelement \"" + XML_MSHOST
                                                 + "\" of element \"" + XML_NAME
                                                 + "\" is missing.");                                                             
            }

            // Read the 'msport' element.
            int msPort;

            if (subEl.hasNextXMLElement()) {
                // The port content must be an integer.
                msPort = getContentFromElemAsInt(XML_MSPORT, subEl.getNextXMLElement());
            }
            else {
                throw new XMLReconstructionException("Subelement \"" + XML_MSPORT
                                                 + "\" of element \"" + XML_NAME
                                                 + "\" is missing.");                                                             
            }

            // Read the 'JStartup-root-dir' element.
            String apiRootDir;

            if (subEl.hasNextXMLElement()) {
                apiRootDir = getContentFromElem(XML_ROOTDIR, subEl.getNextXMLElement());
            }
            else {
                throw new XMLReconstructionException("Subelement \"" + XML_ROOTDIR
                                                 + "\" of element \"" + XML_NAME
                                                 + "\" is missing.");                                                             
            }

            // Read the 'sdm-operation_mode' element (0 = integrated, 1 = standalone).
            int mode;

            if (subEl.hasNextXMLElement()) {
                String strMode = getContentFromElem(XML_MODE, subEl.getNextXMLElement());
                // The comparison is exact and case-sensitive, so "Integrated" or an empty string
                // is rejected as invalid content.
                if (XMLVAL_INTEGRATED.equals(strMode)) {
                    mode = 0;
                }
                else if (XMLVAL_STANDALONE.equals(strMode)) {
                    mode = 1;
                }
                else {
                    // Invalid operation mode string in XML...
                    throw new XMLReconstructionException("Subelement \"" + XML_MODE
                                                 + "\" of element \"" + XML_NAME
                                                 + "\" has invalid content \""
                                                 + strMode + "\".");                                                             
                }
            }
            else {
                throw new XMLReconstructionException("Subelement \"" + XML_MODE
                                                 + "\" of element \"" + XML_NAME
                                                 + "\" is missing.");                                                             
            }

            // All information has been read now; we can set it to the JStartup configuration.
            jsConfig.setActive();
            // No setter is called until all four values have been read and checked, so a failure
            // above leaves jsConfig unchanged.
            jsConfig.setMsHost(msHost);
            jsConfig.setMsPort(msPort);
            jsConfig.setJStartupAPIRootDir(apiRootDir);
            jsConfig.setOperationMode(mode);
        }
        else {
            // No JStartup.
            jsConfig.setInactive();
        }
    }

    /**
     * Uses the given <code>JStartupConfiguration</code> to create the
     * corresponding XML representation.
     * @param jsConfig the <code>JStartupConfiguration</code> object to be
     *                 converted
     * @return the XML representation
     */
    XMLElementIF toXML(JStartupConfiguration jsConfig) {

        XMLElementIF result = createRootElem();

        // Only an active configuration writes sub-elements, matching fromXML, which only reads
        // them when active is true.
        boolean isActive = jsConfig.isActive();

        // Set the 'active' attribute (which is the only always mandatory information
        // in the XML structure or is case of an inactive JStartup).
        result.addAttr(XMLATTR_ACTIVE, String.valueOf(isActive));

        if (isActive) {
            // Add the 'mshost' element.
            result.add(createElemWithNameAndContent(XML_MSHOST, jsConfig.getMsHost()));

            // Add the 'msport' element.
            result.add(createElemWithNameAndContent(XML_MSPORT, jsConfig.getMsPort()));

            // Add the 'JStartup-root-dir' element.
            result.add(createElemWithNameAndContent(XML_ROOTDIR, jsConfig.getJStartupAPIRootDir()));

            // Add the 'sdm-operation_mode' element.
            String strMode;

            // Every mode other than 0 is written as standalone and reads back as 1. For example, a
            // mode of 2 saved and reloaded becomes 1.
            switch (jsConfig.getOperationMode()) {
                case 0:
                    strMode = XMLVAL_INTEGRATED;
                    break;
                default:
                    strMode = XMLVAL_STANDALONE;
                    break;
            }
            result.add(createElemWithNameAndContent(XML_MODE, strMode));
        }

        return result;
    }
}
