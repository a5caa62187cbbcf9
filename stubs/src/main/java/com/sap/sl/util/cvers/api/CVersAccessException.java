/*
 * Stand-in for the outside component version store library: the error raised when the store
 * cannot be reached or written.
 */
package com.sap.sl.util.cvers.api;

public class CVersAccessException extends Exception {

    public CVersAccessException() {
        super();
    }

    public CVersAccessException(String message) {
        super(message);
    }
}
