package com.sap.sdm.util.log;

/**
 * Logging could not be set up as requested (log directory or log file not usable).
 */
public class LogConfigurationException extends Exception {

    /**
     * The message names the directory or file and, for I/O failures, the cause.
     */
    public LogConfigurationException(String message) {
        super(message);
    }
}
