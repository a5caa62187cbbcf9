package com.sap.sdm.apiint.serverext.swtype;

/**
 * The exception class BadInputParamException is used to report
 * bad input data.
 * 
 */
public class BadInputParamException extends Exception {
    
    /**
     * This is the default constructor.
     */
    public BadInputParamException() {
        // The message stays null with this constructor; no constructor keeps a cause.
        super();
    }
    /**
     * This constructor can be used to pass the the text describing the error.
     * @param message Text describing the error.
     */
    public BadInputParamException(String message) {
        super(message);
    }

}
