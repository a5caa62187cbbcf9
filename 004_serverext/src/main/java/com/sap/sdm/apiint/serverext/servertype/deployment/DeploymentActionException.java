package com.sap.sdm.apiint.serverext.servertype.deployment;

import com.sap.sdm.util.Constants;

/**
 * The exception class DeploymentActionException is used to report
 * failed creations of objects which are used by Server Type
 * extension code (deployment action, deployment action processor, 
 * deployment action handler). A DeploymentActionException
 * may be caused by a raw exception. This exception can be
 * inspected with the help of the method
 * {@link #getThrowable}.
 * 
 */
public class DeploymentActionException extends Exception {
    
    /**
     * Stays null when built from a message alone, so getThrowable returns null then.
     */
    private Throwable thrown = null;
    
    /**
     * This constructor may be used to pass a text to the exception
     * which more detailed describes the error.
     * @param message Text with more detailed error description.
     */
    public DeploymentActionException(String message) {
        super(message);
    }
    
    /**
     * This constructor construct a DeploymentActionException to report
     * failed creations of a DeploymentActionProcessor, the base exception
     * is passed as parameter.
     * @param exc The base exception which caused the new DeploymentActionException
     * to be thrown.
     */
    public DeploymentActionException(Throwable exc) {
        // The message is built from exc.toString(), so a null exc throws NullPointerException
        // before the field is set.
        super("Caught the following exception:" + Constants.EOL +
        exc.toString());
        thrown = exc;
    }
    
    /**
     * This constructor can be used to pass the base exception which
     * caused the new DeploymentActionException to be thrown and a 
     * text which more detailed describes the error.
     * @param message Text with more detailed error description.
     * @param exc The base exception which caused the new DeploymentActionException
     * to be thrown.
     */
    public DeploymentActionException(String message,Throwable exc) {
	// The message text combines the caller's message and exc.toString() on separate lines; a null
	// exc throws NullPointerException here.
	super(message + Constants.EOL +
	      "Additional error message is:" + Constants.EOL +
	      exc.toString());
	// The cause is kept in this field rather than passed to the superclass, so callers must use
	// getThrowable to read it.
	thrown = exc;
    }
    
    /**
     * When a DeploymentActionException is caused by a base exception,
     * the base exception may be obtained with the help of this method.
     * If the DeploymentActionException is thrown without a base exception, 
     * null is returned.
     * @return The base exception which caused the DeploymentActionException
     * to be thrown, or null, if the new DeploymentActionException
     * was generated without a base exception.
     */
    public Throwable getThrowable() {
	// This is the only way to reach the base exception, since it is never handed to the
	// superclass.
	return thrown;
    }
}
