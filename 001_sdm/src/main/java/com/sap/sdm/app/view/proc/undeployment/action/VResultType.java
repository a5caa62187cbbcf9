package com.sap.sdm.app.view.proc.undeployment.action;

/**
 * Constants for {@link VUAAfterExec#getResultType()}.
 * 
 */
public interface VResultType {
    /**
     * Constant; indicates a success result, which means the action was
     * processed successfully.
     */
    int SUCCESS=1;
    
    /** 
     * Constant; indicates an warning result, which means the processing
     * of the action produced a warning. Additional information may
     * be got from {@link VUAAfterExec#getAdditionalInfo()}.
     */
    int WARNING=2;
    
    /** 
     * Constant; indicates an error result, which means the processing
     * of the action produced an error. Additional information may
     * be got from {@link VUAAfterExec#getAdditionalInfo()}.
     */
    int ERROR=3;
}
