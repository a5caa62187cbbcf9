/*
 * Holds the outcome of adding one SDU: its type, its text and the SDU itself. All three are fixed
 * at construction through final fields and returned unchanged by the getters.
 */
package com.sap.sdm.app.proc.deployment.controllers.internal.impl;

import com.sap.sdm.app.proc.deployment.controllers.internal.SduAddResult;
import com.sap.sdm.app.proc.deployment.controllers.internal.SduAddResultType;
import com.sap.sdm.repo.Sdu;

class SduAddResultImpl implements SduAddResult {

    private final SduAddResultType type;
    private final String text;
    private final Sdu sdu;





    /**
     * No argument is checked. The SduAddResult contract documents the SDU as null when it was not
     * loaded, as with SduAddResultType.ERROR.
     */
    SduAddResultImpl(SduAddResultType type, String text, Sdu sdu) {
        this.type = type;
        this.text = text;
        this.sdu = sdu;
    }



    /*
     * (non-Javadoc)
     * 
     * @see com.sap.sdm.app.proc.deployment.controllers.internal.SduAddResult
     * #getResultText()
     */
    public String getResultText() {
        return text;
    }



    /*
     * (non-Javadoc)
     * 
     * @see com.sap.sdm.app.proc.deployment.controllers.internal.SduAddResult
     * #getResultType()
     */
    public SduAddResultType getResultType() {
        return type;
    }



    /*
     * (non-Javadoc)
     * 
     * @see com.sap.sdm.app.proc.deployment.controllers.internal.SduAddResult
     * #getSdu()
     */
    public Sdu getSdu() {
        return sdu;
    }
}
