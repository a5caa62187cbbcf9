package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSoftwareType;
import com.sap.sdm.app.view.model.VSoftwareTypeContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.Vector;

/**
 * XMLizer for software type containers.
 */
public class VSoftwareTypeContainerXMLizer extends AbstractXMLizer {
    private static final String XMLNAME = "SwTps";

    private static final VSoftwareTypeContainerXMLizer INSTANCE = new VSoftwareTypeContainerXMLizer();

    /**
     * Default constructor to reduce the visibility in order to support singleton principle.
     */
    private VSoftwareTypeContainerXMLizer() {super(XMLNAME);}

    /**
     * Returns instance of this XMLizer.
     *
     * @return instance of this class
     */
    public static VSoftwareTypeContainerXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * Converts an XMLElement representation into an object of this model class.
     *
     * @param  xmlSWTypeContainer XMLElement representation of swtype container
     * @return model representation of XML element
     */
    public VSoftwareTypeContainer fromXML(XMLElementIF xmlSWTypeContainer) throws XMLReconstructionException {
        checkForCorrectRootElem(xmlSWTypeContainer);

        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();

        XMLElementIteratorIF subEls = xmlSWTypeContainer.getXMLSubElements();
        Vector swTypeVector = new Vector();

        // Every child goes through the software type XMLizer, and an empty container gives an
        // empty array.
        while (subEls.hasNextXMLElement()) {
            swTypeVector.add(VSoftwareTypeXMLizer.getInstance().fromXML(subEls.getNextXMLElement()));
        }

        VSoftwareType[] swTypeArr = new VSoftwareType[swTypeVector.size()];
        swTypeVector.toArray(swTypeArr);

        return repoFact.createSoftwareTypeContainer(swTypeArr);
    }

    /**
     * Converts a SoftwareTypeContainer into an XMLElement representation.
     *
     * @param  swTypeContainer swtype container object to be converted
     * @return XMLElement representation
     */
    public XMLElementIF toXML(VSoftwareTypeContainer swTypeContainer) {
        XMLElementIF result = createRootElem();
        VSoftwareType[] swTypeArr = swTypeContainer.getSoftwareTypeArr();

        // A null array is written as an empty element, which reads back as an empty array rather
        // than null.
        if (swTypeArr != null) {
            for (int i = 0; i < swTypeArr.length; i++) {
                result.add(VSoftwareTypeXMLizer.getInstance().toXML(swTypeArr[i]));
            }
        }
        return result;
    }
}
