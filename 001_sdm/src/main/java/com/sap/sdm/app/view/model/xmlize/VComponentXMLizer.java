package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.app.view.model.VComponentVisitor;
import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.app.view.model.VSoftwareComponent;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Class to convert VComponents into XML format and back again.
 */
public final class VComponentXMLizer implements VComponentVisitor {

    /**
     * Instance of this class (Singleton).
     */
    private static final VComponentXMLizer INSTANCE =
            new VComponentXMLizer();

    /**
     * Field to hold conversion result for later access
     */
    private XMLElementIF result;

    /**
     * Constructor.
     */
    private VComponentXMLizer() {
    }

    /**
     * Convert from object representation to XML representation.
     * @param comp Component to convert
     * @return XML representation of component
     */
    public static XMLElementIF toXML(final VComponent comp) {
        // accept calls back visitDC or visitSC, which store the element in result before it is
        // read.
        comp.accept(INSTANCE);
        // If accept calls neither visit method, the previous call's result is returned.
        return INSTANCE.result;
    }

    /**
     * Convert from XML representation to object representation.
     * @param xmlComponent XML representation to convert
     * @return object representation of XML
     * @throws XMLReconstructionException On error reconstructing object
     */
    public static VComponent fromXML(final XMLElementIF xmlComponent)
            throws XMLReconstructionException {
        // DC is tried before SC; an element neither accepts raises XMLReconstructionException.
        if (VDevelopmentComponentXMLizer.getInstance().acceptsAsRootElem(
                xmlComponent)) {
            return VDevelopmentComponentXMLizer.getInstance().fromXML(xmlComponent);
        } else if (VSoftwareComponentXMLizer.getInstance().acceptsAsRootElem(
                xmlComponent)) {
            return VSoftwareComponentXMLizer.getInstance().fromXML(xmlComponent);
        } else {
            throw new XMLReconstructionException("VComponentXMLizer.fromXML"
                    + "(): " + "Can't process element " + xmlComponent.getName());
        }
    }

    /**
     * @param comp
     *                Component to process
     * @see com.sap.sdm.app.view.model.VComponentVisitor#visitDC
     */
    public void visitDC(final VDevelopmentComponent comp) {
        result = VDevelopmentComponentXMLizer.getInstance().toXML(comp);
    }

    /**
     * @param comp
     *                Component to process
     * @see com.sap.sdm.app.view.model.VComponentVisitor#visitSC
     */
    public void visitSC(final VSoftwareComponent comp) {
        result = VSoftwareComponentXMLizer.getInstance().toXML(comp);
    }
}
