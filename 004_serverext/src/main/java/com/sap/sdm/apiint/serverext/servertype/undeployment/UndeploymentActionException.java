package com.sap.sdm.apiint.serverext.servertype.undeployment;

/**
 * The exception class UndeploymentActionException is used to report
 * failed creations of objects which are used by Server Type
 * extension code (undeployment action, undeployment action processor, 
 * undeployment action handler).
 */
public class UndeploymentActionException extends Exception {
    
    /**
     * This constructor can be used to pass the the text describing the error.
     * @param message Text describing the error.
     */
    public UndeploymentActionException(String message) {
        // Only a message can be given; no constructor accepts or keeps a base exception.
        super(message);
    }
}
