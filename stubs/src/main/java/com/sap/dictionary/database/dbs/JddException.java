/*
 * Stand-in for the engine's Java dictionary: the error raised when the dictionary cannot work on
 * a connection.
 */
package com.sap.dictionary.database.dbs;

public class JddException extends Exception {

    public JddException(String message) {
        super(message);
    }
}
