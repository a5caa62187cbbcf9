/*
 * Stand-in for the secure store library: thrown when the open store holds no entry for a key.
 */
package com.sap.security.core.server.secstorefs;

public class NotFoundException extends Exception {

    public NotFoundException(String message) {
        super(message);
    }
}
