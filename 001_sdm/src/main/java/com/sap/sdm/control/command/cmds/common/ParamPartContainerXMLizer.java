package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 *  Responsible for (re-)constructing ParamPartContainer objects from their XML representation.
 * For parameter structure and naming see ParamPartXMLizer.
 *
 */
class ParamPartContainerXMLizer extends AbstractXMLizer {
    
    /**
     * The XML tag of the root element belonging to a ParamPartContainer
     */
    private static final String XMLNAME = "ParamContainer";
    private static ParamPartContainerXMLizer instance = new ParamPartContainerXMLizer ();
    
    /**
     * private constructor to enforce singleton pattern.
     */
    private ParamPartContainerXMLizer () {
        super (XMLNAME);
    }
    
   /**
     * Returns singleton instance.
     * @return singleton instance
     */
    static ParamPartContainerXMLizer getInstance() {
        return instance;
    }

    /**
     * Constructs a ParamPartContainer Object from XMLElements.
     * @param xmlParamCont A XMLElementsIF object with an exemplar root element.
     * @return The newly created ParamPartContainer.
     * @throws XMLReconstructionException If something went wrong during ParamParts (re-)construcion.
     */
    ParamPartContainer fromXML (final XMLElementIF xmlParamCont) throws XMLReconstructionException {
        // Throws if the root element is not "ParamContainer".
        checkForCorrectRootElem(xmlParamCont); 	
        ParamPartContainer result = new ParamPartContainer ();
        XMLElementIteratorIF it = xmlParamCont.getXMLSubElements();
            while (it.hasNextXMLElement()) {
                XMLElementIF nextElem = it.getNextXMLElement();
                // Every subelement must be a "Param" element, or the whole reconstruction fails.
                ParamPart paramPart = ParamPartXMLizer.getInstance().fromXML(nextElem);
                // Duplicate names in the XML are dropped here, keeping the first occurrence.
                result.addParamPart(paramPart);
            }
        return result;
    }
}
