package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VDependency;
import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.Vector;

/**
 * XMLizer for SDA objects.
 */
public class VSdaXMLizer extends AbstractXMLizer {
    private static final String XMLNAME = "Sda";
    private static final String XMLNAMEORIGINALPATH = "op";
    private static final String XMLNAMESWTYPE = "swt";
    private static final String XMLNAMEDEPENDENCIES = "Dependencies";
    private static final VSdaXMLizer INSTANCE = new VSdaXMLizer();

    /**
     * Default constructor to reduce the visibility in order to support singleton principle.
     */
    private VSdaXMLizer() {super(XMLNAME);}

    /**
     * Returns instance of this XMLizer.
     *
     * @return instance of this class
     */
    public static VSdaXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * Returns an object of this model class which is represented by the given XMLElement.
     *
     * @param  xmlSda XMLElement representation of archive
     * @return model representation of XML element
     * @throws XMLReconstructionException if xmlSda does not include all needed data or does
     *                                    not represent a SDA.
     */
    public VSda fromXML(XMLElementIF xmlSda) throws XMLReconstructionException {
        // The root check comes first so a foreign element is rejected before any child is read.
        checkForCorrectRootElem(xmlSda);
        XMLElementIteratorIF subEls = xmlSda.getXMLSubElements();
        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();

        VDevelopmentComponent dc = null;
        VDependency[] depArr = null;
        String swTypeID = null;
        String orgPath = null;

        // Children may come in any order; a repeated child overwrites the earlier value, and any
        // unknown name aborts the whole read.
        while (subEls.hasNextXMLElement()) {
            XMLElementIF subElem = subEls.getNextXMLElement();

            if (VDevelopmentComponentXMLizer.getInstance().acceptsAsRootElem(subElem)) {
                dc = VDevelopmentComponentXMLizer.getInstance().fromXML(subElem);
            }
            else if (subElem.getName().equals(XMLNAMEDEPENDENCIES)) {
                XMLElementIteratorIF subSubEls = subElem.getXMLSubElements();
                // Each dependency child goes through the dependency XMLizer, so a malformed one
                // aborts the SDA with its exception.
                Vector depVector = new Vector();
                while (subSubEls.hasNextXMLElement()) {
                    VDependency dep = VDependencyXMLizer.getInstance().fromXML(subSubEls.getNextXMLElement());
                    depVector.add(dep);
                }
                depArr = new VDependency[depVector.size()];
                depVector.toArray(depArr);
            }
            else if (subElem.getName().equals(XMLNAMESWTYPE)) {
                swTypeID = subElem.getContent();
            }
            else if (subElem.getName().equals(XMLNAMEORIGINALPATH)) {
                orgPath = subElem.getContent();
            }
            else {
                throw new XMLReconstructionException("Unexpected XML Element: " + subElem.getName());
            }
        }

        // A missing Dependencies element yields an empty array rather than null, so the factory
        // always receives an array.
        if (depArr == null) {
            depArr = new VDependency[0];
        }

        // The software type and the development component are mandatory, while the original path
        // may stay null.
        if (swTypeID == null) {
            throw new XMLReconstructionException("Expected XML Element swt not found");
        }

        if (dc == null) {
            throw new XMLReconstructionException("Expected XML Element for Development Component not found");
        }

        return repoFact.createSda(dc, depArr, orgPath, swTypeID);
    }

    /**
     * Converts an object of this model class into an XMLElement representation.
     *
     * @param  sda the model representation to be converted
     * @return the created XMLElement representation
     */
    public XMLElementIF toXML(VSda sda) {
        XMLElementIF result = createRootElem();
        result.add(VDevelopmentComponentXMLizer.getInstance().toXML(sda.getDevelopmentComponent()));

        VDependency[] depArr = sda.getDependencyArr();
        // With a null array no Dependencies element is written at all, which reads back as an
        // empty array, not null.
        if (depArr != null) {
            XMLElementIF depRootElem = createElemWithName(XMLNAMEDEPENDENCIES);
            for (int i = 0; i < depArr.length; i++) {
                depRootElem.add(VDependencyXMLizer.getInstance().toXML(depArr[i]));
            }
            result.add(depRootElem);
        }
        // This child order is not required by fromXML, which accepts children in any order.
        result.add(createElemWithNameAndContent(XMLNAMEORIGINALPATH, sda.getOriginalPath()));
        result.add(createElemWithNameAndContent(XMLNAMESWTYPE, sda.getSoftwareTypeId()));
        return result;
    }
}
