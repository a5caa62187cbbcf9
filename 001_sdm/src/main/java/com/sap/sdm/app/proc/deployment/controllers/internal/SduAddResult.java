package com.sap.sdm.app.proc.deployment.controllers.internal;

import com.sap.sdm.repo.Sdu;

/**
 * Interface to the result of the add of a single SDU.
 */

public interface SduAddResult {

    /**
     * Gets a textual result description.
     * 
     * @return The result description.
     */
    public String getResultText();
    
    /**
     * Gets the result type.
     * 
     * @return The result type information.
     */
    public SduAddResultType getResultType();
    
    /**
     * Gets the SDU, if successfully loaded.
     * 
     * @return The SDU, or <code>null</code>.
     */
    public Sdu getSdu();
}
