/*
 * Checked exception whose message names the file path that could not be read.
 */
package com.sap.sdm.persistency;

public class FileCantReadException extends Exception {
    /**
     * Constructor for FileCantReadException.
     */
    public FileCantReadException(String filename) {
        super("Can't read file " + filename);
    }
}
