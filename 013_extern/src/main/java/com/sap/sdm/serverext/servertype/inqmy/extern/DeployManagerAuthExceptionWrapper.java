package com.sap.sdm.serverext.servertype.inqmy.extern;

/**
 * Wraps an authentication failure reported by the deploy manager.
 */
class DeployManagerAuthExceptionWrapper extends Exception {
    /**
     * Only the message text of the caught failure is kept, so callers see the reason but not the
     * cause exception.
     */
    public DeployManagerAuthExceptionWrapper(String errMsg) {
        super(errMsg);
    }
}
