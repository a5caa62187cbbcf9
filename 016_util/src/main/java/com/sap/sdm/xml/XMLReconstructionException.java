package com.sap.sdm.xml;

import com.sap.sdm.diag.DiagException;

/**
 * Thrown by XMLizers when an object cannot be rebuilt from a well-formed element tree, e.g. an
 * element has another name than expected or a value is invalid.
 */
public class XMLReconstructionException extends DiagException {

    /**
     * Takes only a message. AbstractXMLizer prefixes it with the XMLizer's root element name.
     */
    public XMLReconstructionException(String msgText) {
        super(msgText);
    }
}
