package com.sap.sdm.app.proc.deployment;

/**
 * RegisterException is thrown when an Sdu cannot be registered.
 */
public class RegisterException extends Exception {
    /**
     * The message describes why the SDU could not be registered.
     */
    public RegisterException(String msg) {
        super(msg);
    }
}
