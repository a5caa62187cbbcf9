package com.sap.sdm.serverext.servertype.inqmy;

/**
 * Exception which is thrown, if configuration of SDM Server or Software type is not correct.
 */
public class ConfigurationErrorException extends Exception {
    /**
     * Constructor.
     */
    public ConfigurationErrorException() {
    }

    /**
     * Constructor.
     * @param msg Additional message
     */
    public ConfigurationErrorException(String msg) {
        // The message is passed on unchanged and is what getMessage returns.
        super(msg);
    }

}
