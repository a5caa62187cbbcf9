/*
 * Checked exception carrying only an optional message, with no extra state.
 */
package com.sap.sdm.ant;

public class ProcessingException extends Exception {

    public ProcessingException() {
        super();
    }

    public ProcessingException(final String message) {
        super(message);
    }
}
