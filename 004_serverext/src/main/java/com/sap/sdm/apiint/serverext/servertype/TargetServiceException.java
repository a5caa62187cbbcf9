package com.sap.sdm.apiint.serverext.servertype;

import com.sap.sdm.util.Constants;

/**
 * The exception class TargetServiceException is used to report error
 * conditions in extension code which implements the target service
 * interface.
 */
public class TargetServiceException extends Exception {
    
    /**
     * This is the default constructor. The text of the error message
     * may be passed as one of the parameters of the constructor.
     */
    private TargetServiceException() {
    }
    
    /**
     * This constructor may be used to pass a text to the exception
     * which more detailed describes the error.
     * @param message Text with more detailed error description.
     */
    public TargetServiceException(String message) {
        // No cause is kept, so only the message text describes the error.
        super(message);
    }
    
    /**
     * This constructor construct a TargetServiceException to report
     * failed creations of a TargetService. The exception message and
     * the base exception are passed as parameters.
     *
     * @param message is the text of the error message 
     * @param exc is the base exception
     */
    public TargetServiceException(String message, Throwable exc) {
	// The cause is folded into the message text only; it is not passed as the exception's cause,
	// and a null exc throws NullPointerException here.
	super(message + Constants.EOL +
	      "Additional error message is:" + Constants.EOL +
	      exc.toString());
    }
}
