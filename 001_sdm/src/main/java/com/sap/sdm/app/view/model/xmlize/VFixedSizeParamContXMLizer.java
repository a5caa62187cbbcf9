package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VFixedSizeParamContainer;
import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Serialize / De-Serialize to / from XML.
 *
 */
public final class VFixedSizeParamContXMLizer extends AbstractXMLizer {

    /**
     * Stateless singleton shared by all callers.
     */
    private static final VFixedSizeParamContXMLizer instance = new VFixedSizeParamContXMLizer();

    /**
     * XML node name for element describing the
     * {@link com.sap.sdm.app.view.model.VParamContainer}
     */
    private static final String XMLNAME = "VParamCont";

    /** param container description */
    private static final String XML_DESCR = "Description";

    private VFixedSizeParamContXMLizer() {
        super(XMLNAME);
    }

    public static VFixedSizeParamContXMLizer getInstance() {
        return instance;
    }

    /**
     * Create a XML node object representing a
     * {@link com.sap.sdm.app.view.model.VFixedSizeParamContainer}.
     *
     * @param vCont
     *            SDM model object representing a fixed size parameter container.
     * @return XML node object representing the fixed size parameter container
     *         (root node).
     */
    public XMLElementIF toXML(VFixedSizeParamContainer vCont) {
        final XMLElementIF result = createRootElem();

        /*
         * Create the sub-nodes for field entries.
         */
        result.add(createElemWithNameAndContent(XML_DESCR,
                vCont.getDescription()));
        // Parameters follow the description as sibling elements in array order, which fromXML
        // relies on.
        final VParam[] vParams = vCont.getParams();
        for (int i = 0; i < vParams.length; ++i) {
            result.add(VParamXMLizer.getInstance().toXML(vParams[i]));
        }

        return result;
    }

    /**
     * Build a {@link VFixedSizeParamContainer} from a XML node with name
     * {@value #XMLNAME}.
     *
     * @param xmlVParamContainer
     *            XML node containing the attribute values and sub-nodes which
     *            represent parameters (0-n).
     * @return fixed size container for parameters.
     * @throws XMLReconstructionException
     *             If mandatory elements are missing.
     */
    public VFixedSizeParamContainer fromXML(XMLElementIF xmlVParamContainer)
            throws XMLReconstructionException {

        checkForCorrectRootElem(xmlVParamContainer);
        final XMLElementIteratorIF subEl = xmlVParamContainer
                .getXMLSubElements();

        // Reading is positional: the first sub-element must be the description.
        final String description = getContentFromElem(XML_DESCR,
                subEl.getNextXMLElement());

        // Handle parameters (0-n)...
        final List vParamList = new ArrayList();
        // All sub-elements after the description are parsed as parameters; an element of any other
        // kind fails inside VParamXMLizer.fromXML.
        while (subEl.hasNextXMLElement()) {
            vParamList
                    .add(VParamXMLizer.getInstance().fromXML(subEl.getNextXMLElement()));
        }
        // An empty list yields a zero-length array, so the factory always gets an array.
        final VParam[] vParams = (VParam[]) vParamList
                .toArray(new VParam[vParamList.size()]);

        return VRepositoryFactory
                .getInstance()
                .createFixedSizeParamContainer(description, vParams);
    }

}
