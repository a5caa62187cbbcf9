package com.sap.sdm.app.proc.undeployment.action;

/**
 * An <code>UASelectable</code> that it cannot potentially be executed, in terms
 * of it's state, implements this interface.
 *
 */
public interface NotExecutable extends ExecutableState {
    
    /**
     * Reasons why the action cannot be executed, for display to the user.
     */
    public String[] getAdditionalInfo();
}
