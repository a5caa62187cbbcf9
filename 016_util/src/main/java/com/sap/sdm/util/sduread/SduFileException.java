package com.sap.sdm.util.sduread;

/**
 * An operation on an SDU file, such as extracting the members of an SCA, failed.
 */
public class SduFileException extends Exception {

    /**
     * Wraps both I/O failures and members that cannot be read as SDUs.
     */
    public SduFileException(String message) {
        super(message);
    }
}
