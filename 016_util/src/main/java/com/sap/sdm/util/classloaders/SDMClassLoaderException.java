package com.sap.sdm.util.classloaders;

/**
 * Thrown when a class loader cannot be configured or created.
 */
public class SDMClassLoaderException extends Exception {

    /**
     * A checked exception, so callers have to handle or declare it.
     */
    public SDMClassLoaderException(String message) {
        super(message);
    }

    public SDMClassLoaderException(String message, Throwable cause) {
        super(message, cause);
    }

}
