package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduVisitor;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * XMLizer for SDUs.
 */
final class VSduXMLizer implements VSduVisitor {
    /**
     * This single instance keeps the visitor result in a field, so toXML calls from more than one
     * thread could hand back each other's result.
     */
    private static final VSduXMLizer    INSTANCE    = new VSduXMLizer();

    private XMLElementIF                result;

    /***************************************************************************
     * The private constructor in order to guarantee the singleton pattern.
     ***************************************************************************/
    private VSduXMLizer() {
        // nothing to do
    }

    /***************************************************************************
     * Creates an XML element representation of the given SDU object.
     *
     * @param   sdu
     *          The SDU to be converted
     *
     * @return  The created XML element representation
     ***************************************************************************
     */
    static XMLElementIF toXML(VSdu sdu) {
        // accept calls back visit for the concrete type, which stores the element in result; the
        // field is read straight afterwards.
        sdu.accept (INSTANCE);
        return INSTANCE.result;
    }

    /***************************************************************************
     * Creates a SDU model representation of the specified XML element.
     *
     * @param   xmlSdu
     *          The XML element representation to be converted
     *
     * @return  The created SDU model representation.
     *
     * @throws  XMLReconstructionException
     *          If the specified XML element cannot be converted.
     ***************************************************************************
     */
    static VSdu fromXML(XMLElementIF xmlSdu) throws XMLReconstructionException {
        // The SDA check comes first; an element that neither XMLizer accepts as its root is
        // rejected with its name.
        if (VSdaXMLizer.getInstance().acceptsAsRootElem(xmlSdu)) {
            return VSdaXMLizer.getInstance().fromXML(xmlSdu);
        }
        else if (VScaXMLizer.getInstance().acceptsAsRootElem(xmlSdu)) {
            return VScaXMLizer.getInstance().fromXML(xmlSdu);
        }
        else {
            throw new XMLReconstructionException("XMLElement represents unknown SDU type " + xmlSdu.getName());
        }
    }

    /***************************************************************************
     * @see VSduVisitor#visit(VSda)
     ***************************************************************************
     */
    public void visit(VSda sda) {
        // Each visit overwrites result, so the value is only meaningful directly after accept.
        result = VSdaXMLizer.getInstance().toXML(sda);
    }

    /***************************************************************************
     * @see VSduVisitor#visit(VSca)
     ***************************************************************************
     */
    public void visit(VSca sca) {
        result = VScaXMLizer.getInstance().toXML(sca);
    }
}
