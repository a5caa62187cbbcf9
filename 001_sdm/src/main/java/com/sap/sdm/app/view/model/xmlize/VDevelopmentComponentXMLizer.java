package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.util.version.VersionFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Class to convert VDevelopmentComponents into XML format and back again.
 */
public final class VDevelopmentComponentXMLizer extends AbstractXMLizer {

    /**
     * Name for use in XML format.
     */
    private static final String XMLNAME = "DC";

    /**
     * Name of subelement Name.
     */
    private static final String XMLNAME_NAME = "N";

    /**
     * Name of subelement Vendor.
     */
    private static final String XMLNAME_VENDOR = "V";

    /**
     * Name of subelement Location.
     */
    private static final String XMLNAME_LOCATION = "L";

    /**
     * Name of subelement Count.
     */
    private static final String XMLNAME_COUNT = "C";

    /**
     * Name of subelement ID.
     */
    private static final String XMLNAME_ID = "ID";

    /**
     * Instance of this class (Singleton).
     */
    private static final VDevelopmentComponentXMLizer INSTANCE =
            new VDevelopmentComponentXMLizer();

    /**
     * Constructor.
     */
    private VDevelopmentComponentXMLizer() {
        super(XMLNAME);
    }

    /**
     * Return instance of this class (Singleton).
     * @return instance
     */
    public static VDevelopmentComponentXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * Create XML element from VDevelopmentComponent..
     * @param dc Development Component to create XML element from
     * @return XML representation
     */
    public XMLElementIF toXML(VDevelopmentComponent dc) {
        // Child order N, V, L, C, ID must match the positional reads in fromXML.
        XMLElementIF result = createRootElem();
        result.add(createElemWithNameAndContent(XMLNAME_NAME, dc.getName()));
        result.add(createElemWithNameAndContent(XMLNAME_VENDOR, dc.getVendor()));
        result.add(createElemWithNameAndContent(XMLNAME_LOCATION, dc
                .getLocation()));
        // The count is stored as its string form and parsed back through
        // VersionFactory.createVersion.
        result.add(createElemWithNameAndContent(XMLNAME_COUNT, dc.getCount()
                .toString()));
        result.add(createElemWithNameAndContent(XMLNAME_ID, dc.getID()));
        return result;
    }

    /**
     * Create object from DC XML.
     * @param xmlDC XML representation
     * @return development component represented by XML
     * @throws XMLReconstructionException On error reconstructing object
     */
    public VDevelopmentComponent fromXML(XMLElementIF xmlDC)
            throws XMLReconstructionException {
        checkForCorrectRootElem(xmlDC);

        // Children are read by position; getContentFromElem checks each expected name in turn.
        XMLElementIteratorIF subEls = xmlDC.getXMLSubElements();
        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
        // Arguments are evaluated left to right, so the five positional reads consume N, V, L, C
        // and ID in order.
        return repoFact.createDevelopmentComponent(getContentFromElem(
                XMLNAME_NAME, subEls.getNextXMLElement()), getContentFromElem(
                XMLNAME_VENDOR, subEls.getNextXMLElement()),
                getContentFromElem(XMLNAME_LOCATION, subEls.getNextXMLElement()),
                VersionFactory.createVersion(getContentFromElem(XMLNAME_COUNT,
                        subEls.getNextXMLElement())), getContentFromElem(
                        XMLNAME_ID, subEls.getNextXMLElement()));
    }
}
