package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSoftwareComponent;
import com.sap.sdm.util.version.VersionFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Model XMLizer for VSoftwareComponent objects.
 * This XMLizer transforms VSoftwareComponent objects into an XML representation and vice versa.
 *
 */
public final class VSoftwareComponentXMLizer extends AbstractXMLizer {
    private static final String   XMLNAME           = "SC";
    private static final String   XMLNAME_NAME      = "N";
    private static final String   XMLNAME_VENDOR    = "V";
    private static final String   XMLNAME_LOCATION  = "L";
    private static final String   XMLNAME_COUNT     = "C";
    private static final String   XMLNAME_ID        = "ID";

    private static final VSoftwareComponentXMLizer INSTANCE = new VSoftwareComponentXMLizer();

    /** 
     * For singleton pattern reduces visibility
     */
    private VSoftwareComponentXMLizer() {
        super(XMLNAME);
    }

    /**
     * Returns an instance of this XMLizer
     *
     * @return  The only instance of this class
     */
    public static VSoftwareComponentXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * Transforms a VSoftwareComponent object into its representing XML-element.
     *
     * @param       dc
     *              The VSoftwareComponent to be transformed
     *
     * @return      The created XMLElement hierarchy of the VSoftwareComponent.
     */
    public XMLElementIF toXML(VSoftwareComponent dc) {
        XMLElementIF  result     = createRootElem();

        result.add(createElemWithNameAndContent(XMLNAME_NAME,   dc.getName()));
        result.add(createElemWithNameAndContent(XMLNAME_VENDOR, dc.getVendor()));
        result.add(createElemWithNameAndContent(XMLNAME_LOCATION, dc.getLocation()));
        // The count is written through its toString form and parsed back by
        // VersionFactory.createVersion.
        result.add(createElemWithNameAndContent(XMLNAME_COUNT,  dc.getCount().toString()));
        result.add(createElemWithNameAndContent(XMLNAME_ID,      dc.getID()));
        return result;
    }

    /** 
     * Restores a VSoftwareComponent object lying in xml format.
     *
     * @param       xmlDC
     *              The XMLElementIF object representing an VSoftwareComponent object
     *
     * @return      The software component object represented by xmlDC
     *
     * @throws      XMLReconstructionException
     *              Thrown if an error occurs restoring the object
     */
    public VSoftwareComponent fromXML(XMLElementIF xmlDC) throws XMLReconstructionException {
        checkForCorrectRootElem(xmlDC);

        XMLElementIteratorIF    subEls      = xmlDC.getXMLSubElements();
        VRepositoryFactory repoFact    = VRepositoryFactory.getInstance();
        
        // The arguments are evaluated left to right, so the five children must come in exactly the
        // written order N, V, L, C, ID; each name is checked.
        return repoFact.createSoftwareComponent (getContentFromElem(XMLNAME_NAME,  subEls.getNextXMLElement()),
                                              getContentFromElem(XMLNAME_VENDOR,  subEls.getNextXMLElement()),
                                              getContentFromElem(XMLNAME_LOCATION,  subEls.getNextXMLElement()),							  
                                              VersionFactory.createVersion (getContentFromElem(XMLNAME_COUNT,  subEls.getNextXMLElement())),
                                              getContentFromElem(XMLNAME_ID, subEls.getNextXMLElement()));
    }
}
