package com.sap.sdm.app.proc.deployment.controllers.internal;

/**
 * This interface consists of a high level function for adding a single SDU to
 * the deployment manager.
 */

public interface SduAdder {
    
    /**
     * Adds an SDU.
     * 
     * @param sduLocation The path and filename of an SDU package.
     * @param forceCheck <code>true</code> forces a signature check. 
     * <code>false</code> means that no signature check takes place.
     * @return The SDU adder result.
     */
    public SduAddResult addSdu(String sduLocation, boolean forceCheck);

}
