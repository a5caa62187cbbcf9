package com.sap.sdm.diag;

/**
 * A requested property is not defined.
 */
public class MissingInfoException extends DiagException {

    /**
     * The key is put into the text, so "x" gives "Property x is not defined."
     */
    public MissingInfoException(String key) {
        super("Property " + key + " is not defined.");
    }
}
