package com.sap.sdm.util.sduread;

/**
 * The file is neither a well-formed SDA nor a well-formed SCA.
 */
public class IllFormattedSduFileException extends Exception {

    /**
     * The message names the file and, where relevant, the member or attribute.
     */
    public IllFormattedSduFileException(String message) {
        super(message);
    }
}
