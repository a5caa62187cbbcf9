package com.sap.sdm.apiint.serverext.servertype.deplsupplement;

/**
 * The exception class DeploymentSupplementException is used to report
 * failed creations of objects which are used by Server Type
 * extension code (deployment supplement, create deployment supplement, 
 * deployment supplement handler).
 * 
 */
public class DeploymentSupplementException extends Exception {
    
    /**
     * This is the default constructor.
     */
    public DeploymentSupplementException() {
    }
    
    /**
     * The text describing the error may be passed as parameter when the DeploymentSupplementException
     * is constructed.
     * @param message The text describing the error condition.
     */
    public DeploymentSupplementException(String message) {
        // Only the message is stored; the no-argument constructor leaves it null, and neither
        // constructor keeps a cause.
        super(message);
    }
}
