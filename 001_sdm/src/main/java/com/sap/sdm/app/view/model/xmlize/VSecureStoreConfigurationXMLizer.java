package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSecureStoreConfiguration;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * XMLizer for secure store configuration objects.
 */
public class VSecureStoreConfigurationXMLizer extends AbstractXMLizer {
    private static final String XMLNAME = "SecuStoreConfig";
    private static final String XMLNAMEACTIVE = "Active";
    private static final String XMLNAMEDATAFILE = "DataFile";
    private static final String XMLNAMEKEYFILE = "KeyFile";
    private static final String XMLNAMELIBDIR = "LibDir";
    private static final String XMLNAMESYSTEMNAME = "SystemName";

    private static final VSecureStoreConfigurationXMLizer INSTANCE = new VSecureStoreConfigurationXMLizer();

    /**
     * Default constructor to reduce the visibility in order to support singleton principle.
     */
    private VSecureStoreConfigurationXMLizer() {super(XMLNAME);}

    /**
     * Returns instance of this XMLizer.
     *
     * @return instance of this class
     */
    public static VSecureStoreConfigurationXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * Converts an XMLElement representation into a secure store configuration object.
     *
     * @param  xmlSecureStoreConfig the xml representation to be converted
     * @return model representation
     */
    public VSecureStoreConfiguration fromXML(XMLElementIF xmlSecureStoreConfig) throws XMLReconstructionException {
        checkForCorrectRootElem(xmlSecureStoreConfig);

        // A missing or unreadable Active attribute counts as inactive instead of failing the read.
        boolean active = false;
        try {
            active = xmlSecureStoreConfig.getAttrBoolean(XMLNAMEACTIVE);
        }
        catch (XMLException xmlE) {
            active = false;
        }

        // The four children are read by position in the order written by toXML; each name is
        // checked, so reordering them breaks reading.
        XMLElementIteratorIF subEls = xmlSecureStoreConfig.getXMLSubElements();
        String dataFile = getContentFromElem(XMLNAMEDATAFILE, subEls.getNextXMLElement());
        String keyFile = getContentFromElem(XMLNAMEKEYFILE, subEls.getNextXMLElement());
        String libDir = getContentFromElem(XMLNAMELIBDIR, subEls.getNextXMLElement());
        String systemName = getContentFromElem(XMLNAMESYSTEMNAME, subEls.getNextXMLElement());

        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
        return repoFact.createSecureStoreConfiguration(active, dataFile, keyFile, libDir, systemName);
    }

    /**
     * Converts a secure store configuration object into an XMLElement representation.
     *
     * @param  secureStoreConfig the model representation to be converted
     * @return XMLElement representation
     */
    public XMLElementIF toXML(VSecureStoreConfiguration secureStoreConfig) {
        XMLElementIF result = createRootElem();
        // The flag is written as the string "true" or "false", which getAttrBoolean reads back.
        result.addAttr(XMLNAMEACTIVE, new Boolean(secureStoreConfig.isActive()).toString());
        // This element order must stay as fromXML expects: DataFile, KeyFile, LibDir, SystemName.
        result.add(createElemWithNameAndContent(XMLNAMEDATAFILE, secureStoreConfig.getDataFile()));
        result.add(createElemWithNameAndContent(XMLNAMEKEYFILE, secureStoreConfig.getKeyFile()));
        result.add(createElemWithNameAndContent(XMLNAMELIBDIR, secureStoreConfig.getLibDir()));
        result.add(createElemWithNameAndContent(XMLNAMESYSTEMNAME, secureStoreConfig.getSystemName()));
        return result;
    }
}
