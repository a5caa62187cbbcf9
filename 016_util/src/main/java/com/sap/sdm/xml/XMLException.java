package com.sap.sdm.xml;

import com.sap.sdm.diag.DiagException;

/**
 * Thrown when XML text cannot be read or when an element lacks a requested attribute or holds a
 * value of another type than requested.
 */
public class XMLException extends DiagException {

    /**
     * The message is the whole text. XMLElementFactory attaches parser and I/O causes through
     * initCause.
     */
    public XMLException(String msgText) {
        super(msgText);
    }
}
