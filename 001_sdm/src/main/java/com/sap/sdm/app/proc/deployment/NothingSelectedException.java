/*
 * Signals that no SDU was chosen; the message is fixed regardless of construction.
 */
package com.sap.sdm.app.proc.deployment;

public class NothingSelectedException extends Exception {

    /**
     * {@inheritDoc}
     */    
    public String getMessage() {
        return "No Software Component Archive (SCA) or Software Delivery Archive (SDA) selected. Select at least one.";
    }
    
}
