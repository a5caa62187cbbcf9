package com.sap.sdm.security.auth;

/**
 * This is used to signal errors when the authentication failed. <br>
 * The used to signal the error must use the exception message
 * to log this error in addition to the exception stack trace.
 */
@SuppressWarnings("serial")
public class AuthenticationException extends Exception {

    /**
     * Construct an <code>AuthenticationException</code> with a detailed message.
     *
     * @param message  Message providing details of the exception occurrence.
     */
    public AuthenticationException(String message) {

        // Carries no cause, so callers must log this message with the stack trace; it is the only
        // error detail.
        super(message);
    }
}
